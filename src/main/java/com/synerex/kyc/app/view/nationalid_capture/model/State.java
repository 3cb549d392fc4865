package com.synerex.kyc.app.view.nationalid_capture.model;

public enum State {
    IDLE,                       //Chưa làm gì
    TAKING_FONT_PHOTO,          //Đang chụp ảnh mặt trước
    CROPPING_FONT_PHOTO,        //Đang cắt ảnh mặt trước
    TAKE_FONT_PHOTO_DONE,       //Chụp ảnh xong mặt trước
    FONT_PHOTO_OK,              //Đã chỉnh sửa và lưu ảnh ok


    TAKING_BACK_PHOTO,          //Đang chụp ảnh mặt sau
    CROPPING_BACK_PHOTO,        //Đang cắt ảnh mặt sau
    TAKE_BACK_PHOTO_DONE,       //Chụp ảnh xong mặt sau
    BACK_PHOTO_OK,              //Đã chỉnh sửa và lưu ảnh ok
}
