package com.synerex.kyc.app.view.nationalid_edit;

/**
 * Trạng thái việc xử lý ảnh
 */
enum State {
    PRERARING, CROPPED, CROPPING
}
