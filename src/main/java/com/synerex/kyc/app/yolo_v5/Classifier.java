/*
 * Defines the detection result that YoloV5Classifier produces and filters. A Recognition cannot
 * change once built and carries the class index as a string, the label title, a score and a RectF.
 * Non-max suppression compares results by title.
 */
package com.synerex.kyc.app.yolo_v5;

import android.graphics.RectF;

public interface Classifier {

    // One detection: a label title, its score and its box in input-image pixels.
    class Recognition {
        private final String id;
        private final String title;
        /**
         * Boxed Float, unboxed when results are sorted by score.
         */
        private final Float confidence;
        private final RectF location;

        public Recognition(String id, String title, Float confidence, RectF location) {
            this.id = id;
            this.title = title;
            this.confidence = confidence;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public Float getConfidence() {
            return confidence;
        }

        public RectF getLocation() {
            return location;
        }
    }
}
