/*
 * Keeps the ID-card photos, face photo and liveness video for one verification in a single shared
 * instance, and talks to the verification server. Callers fill the bitmap fields through the
 * chained setters, or through the crop methods, which read bitmapFont or bitmapBack, find the card
 * corners and return a warped bitmap. match() then resizes the images, builds a multipart upload
 * and parses the reply into a MatchResponse, uploading the video after a success. The card type
 * used for sizing and form fields comes from getNationalIdType(), where a detected type takes
 * priority over the configured one.
 */
package com.synerex.kyc.data.repository.nationalid;

import android.graphics.Bitmap;
import android.util.Log;

import com.tormefen.baselib.data.base.BaseRepository;
import com.tormefen.baselib.data.base.OnResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.app.constant.Default;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.jni.ProcessImage;
import com.synerex.kyc.app.util.CommonUtil;
import com.synerex.kyc.app.util.four_point_detector.FPoint;
import com.synerex.kyc.app.util.four_point_detector.FourPointDetector;
import com.synerex.kyc.data.util.DataUtil;
import com.synerex.kyc.data.util.HmacSha256;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NationalIdRepository extends BaseRepository {
    /**
     * Created eagerly when the class loads, so instant() never returns null and every caller
     * shares the same bitmaps and type state.
     */
    private static NationalIdRepository instant = new NationalIdRepository();
    String tag = "NationalIdRepository";
    Bitmap bitmapFrontOrigin, bitmapBackOrigin;
    Bitmap bitmapFont, bitmapBack, bitmapFace;
    /**
     * Configured card type, used only while detectedNationalType is still null.
     */
    private NationalIdType nationalIdType = Default.nationalIdType;
    /**
     * Set by cropAndRotateBitmapAI from the corner detector's result and, while non-null,
     * overrides nationalIdType in getNationalIdType().
     */
    NationalIdType detectedNationalType = null;
    File videoFile;

    public static NationalIdRepository instant() {
        return instant;
    }

    public NationalIdType getDetectedNationalType() {
        return detectedNationalType;
    }

    public NationalIdRepository setDetectedNationalType(NationalIdType detectedNationalType) {
        this.detectedNationalType = detectedNationalType;
        return this;
    }

    public Bitmap getBitmapBackOrigin() {
        return bitmapBackOrigin;
    }

    public NationalIdRepository setBitmapBackOrigin(Bitmap bitmapBackOrigin) {
        this.bitmapBackOrigin = bitmapBackOrigin;
        return this;
    }

    public Bitmap getBitmapFrontOrigin() {
        return bitmapFrontOrigin;
    }

    public NationalIdRepository setBitmapFrontOrigin(Bitmap bitmapFrontOrigin) {
        this.bitmapFrontOrigin = bitmapFrontOrigin;
        return this;
    }

    public NationalIdRepository setVideoFile(File videoFile) {
        this.videoFile = videoFile;
        return this;
    }

    public Bitmap getBitmapFont() {
        return bitmapFont;
    }

    public NationalIdRepository setBitmapFont(Bitmap bitmapFont) {
        // A null argument is ignored, so this setter can never clear the field back to null.
        if (bitmapFont == null) return this;
        // The repository owns the bitmap it holds: a different replacement recycles the old one,
        // but re-setting the same instance must not, or the stored bitmap would be recycled while
        // still in use.
        if (this.bitmapFont != null && this.bitmapFont != bitmapFont && !this.bitmapFont.isRecycled()) {
            this.bitmapFont.recycle();
        }
        this.bitmapFont = bitmapFont;
        return this;
    }

    public Bitmap getBitmapBack() {
        return bitmapBack;
    }

    public NationalIdRepository setBitmapBack(Bitmap bitmapBack) {
        if (bitmapBack == null) return this;
        // Same ownership rule as setBitmapFont: the previous back image is recycled only when it
        // is replaced by a different, not yet recycled bitmap.
        if (this.bitmapBack != null && this.bitmapBack != bitmapBack && !this.bitmapBack.isRecycled()) {
            this.bitmapBack.recycle();
        }
        this.bitmapBack = bitmapBack;
        return this;
    }

    public Bitmap getBitmapFace() {
        return bitmapFace;
    }

    public NationalIdRepository setBitmapFace(Bitmap bitmapFace) {
        if (bitmapFace == null) return this;
        // Same ownership rule for the face image: the old bitmap is recycled only when a different
        // one takes its place.
        if (this.bitmapFace != null && this.bitmapFace != bitmapFace && !this.bitmapFace.isRecycled()) {
            this.bitmapFace.recycle();
        }
        this.bitmapFace = bitmapFace;
        return this;
    }

    public void match(OnResponseListener<MatchResponse> listener) {
        // The face and front images are both required; the back image is optional and is only sent
        // when present.
        if (bitmapFace == null || bitmapFont == null) {
            listener.onDone(null, "Lỗi!!! Thiếu ảnh");
            return;
        }
        excute(() -> {
            String apiKey = AppConfig.getInstance().getApiKey();
            String url = AppConfig.getInstance().getApiServerUrl();
            String session = AppConfig.getInstance().getSession();

            // The session may be null; it only switches the platform field to "web" and adds a
            // session part.
            if (apiKey == null || url == null) {
                listener.onDone(null, "Không đủ tham số");
                return;
            }

            // The 120-second timeouts leave room for several full-size images and, after a
            // successful match, the video upload that runs inside this same task.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .callTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .build();

            // Passport front is scaled to a fixed 1800x1000
            if (getNationalIdType() == NationalIdType.PASSPORT) {
                // A passport front that is not exactly 1800x1000 is stretched to that size without
                // keeping its aspect ratio, and the passport path skips the other resizing. The
                // new bitmap replaces the field, so getBitmapFont() afterwards returns the
                // upload-sized image.
                if (bitmapFont.getWidth() != 1800 || bitmapFont.getHeight() != 1000)
                    bitmapFont = Bitmap.createScaledBitmap(bitmapFont, 1800, 1000, true);
            } else {
                // Resize bitmap before upload
                if (bitmapFace.getHeight() > Default.MAX_IMG_SIZE) {
                    // The face is capped by height while the card sides are capped by width; the
                    // face keeps its resized size because no fixed dimensions are applied to it
                    // below.
                    bitmapFace = DataUtil.resizeBitmap(bitmapFace, Default.MAX_IMG_SIZE);
                }
                if (bitmapFont.getWidth() > Default.MAX_IMG_SIZE) {
                    bitmapFont = DataUtil.resizeBitmap(bitmapFont, Default.MAX_IMG_SIZE);
                }
                if (bitmapBack != null && bitmapBack.getWidth() > Default.MAX_IMG_SIZE) {
                    bitmapBack = DataUtil.resizeBitmap(bitmapBack, Default.MAX_IMG_SIZE);
                }

                // Card images are sent at a fixed 1600x1000
                if (bitmapFont.getWidth() != 1600 || bitmapFont.getHeight() != 1000) {
                    // After any cap, non-passport card sides are forced to exactly 1600x1000, so
                    // the server always receives the same size whatever the capture resolution.
                    bitmapFont = Bitmap.createScaledBitmap(bitmapFont, 1600, 1000, true);
                }
                if (bitmapBack != null && (bitmapBack.getWidth() != 1600 || bitmapBack.getHeight() != 1000)) {
                    bitmapBack = Bitmap.createScaledBitmap(bitmapBack, 1600, 1000, true);
                }
            }

            // End resize
            Log.i(tag, "faceWidth=" + bitmapFace.getWidth() + " faceHeight=" + bitmapFace.getHeight()
                    + " frontWidth=" + bitmapFont.getWidth() + " frontHeight=" + bitmapFont.getHeight());

            String barcodeInfo = null;
            if (getNationalIdType() == NationalIdType.CCCDCHIP) {
                int width = bitmapFont.getWidth();
                int height = bitmapFont.getHeight();
                // The chip-card code is read from the top-right area of the 1600x1000 front: x =
                // 1600*2/3 - 10 = 1056, width 1600/3 = 533, height 1000/3 = 333, so the crop ends
                // at x = 1589, inside the image. A null result simply leaves out the qr_code part.
                barcodeInfo = CommonUtil.parseInfoFromBitmap(Bitmap.createBitmap(bitmapFont, width * 2 / 3 - 10, 0, width / 3, height / 3));
                Log.i("BarcodeInfo", barcodeInfo + "");
            }
            Log.i("CardType", getNationalIdType().getType());

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("liveness_img", "liveness_img.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), DataUtil.bitmapToByteArr(bitmapFace)))
                    .addFormDataPart("front_img", "front_img.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), DataUtil.bitmapToByteArr(bitmapFont)))
                    .addFormDataPart("platform", session != null ? "web" : "android")
                    .addFormDataPart("card_type", getNationalIdType().getType());
            // Optional parts are added only when their values exist, so the server sees a missing
            // field rather than an empty one.
            if (session != null) {
                builder.addFormDataPart("session", session);
            }
            if (AppConfig.getInstance().getCustomData() != null) {
                builder.addFormDataPart("custom_data", AppConfig.getInstance().getCustomData());
            }
            // The passport check matters because bitmapBack can still hold an image while the type
            // is PASSPORT; in that case it is not uploaded.
            if (bitmapBack != null && getNationalIdType() != NationalIdType.PASSPORT) {
                builder.addFormDataPart("back_img", "back_img.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), DataUtil.bitmapToByteArr(bitmapBack)));
            }
            if (barcodeInfo != null) {
                builder.addFormDataPart("qr_code", barcodeInfo);
            }
            Request request = new Request.Builder().url(url)
                    .addHeader("api-key", apiKey)
                    .post(builder.build()).build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String strResponse = response.body().string();
                    Log.i("Match-Response", strResponse + "");
                    MatchResponse matchResponse = new Gson().fromJson(strResponse, MatchResponse.class);
                    // The server reply does not carry the session, so the local one is copied into
                    // the parsed data so that callers can link the result back to it.
                    if (matchResponse != null && matchResponse.getData() != null) {
                        matchResponse.getData().setSessionId(session);
                    }
                    if (matchResponse != null) {
                        matchResponse.setRawResponse(strResponse);
                        String transactionId = matchResponse.getTransactionId();
                        // The video is uploaded synchronously before onDone, so the listener is
                        // only called after that upload finishes or fails. Upload errors are only
                        // logged and never change the match result given to the listener.
                        if (videoFile != null && videoFile.exists() && transactionId != null) {
                            sendVideoFile(videoFile, transactionId);
                        }
                    }
                    listener.onDone(matchResponse, null);
                } else {
                    response.close();
                    // Non-2xx replies give the listener only the HTTP status message, not the
                    // body.
                    listener.onDone(null, response.message());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network failures and unparseable JSON both reach the listener as (null,
                // message).
                listener.onDone(null, e.getMessage());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                listener.onDone(null, e.getMessage());
            }

        });


    }

    /**
     * Uploads the liveness video as a multipart form linked to the transaction id that match() got
     * back. It blocks the calling thread through OkHttp's execute() and reports nothing to
     * callers: success and failure are only logged.
     */
    public void sendVideoFile(File file, String transactionId) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .callTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("verify_video", "liveness_video.mp4", RequestBody.create(MediaType.parse("video/*"), file))
                .addFormDataPart("transaction", transactionId);
        String apiKey = AppConfig.getInstance().getApiKey();
        // When no upload URL is configured, a fixed default endpoint is used.
        Request request = new Request.Builder()
                .addHeader("api-key", apiKey)
                .url(AppConfig.getInstance().getUploadVideoUrl() != null ? AppConfig.getInstance().getUploadVideoUrl() : "https://upload.example/api/v2/upload_video")
                .post(builder.build())
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String strResponse = response.body().string();
                Log.i("UploadVideo-Response", strResponse + "");

            } else {
                response.close();
                Log.i("UploadVideo-Response", "Failed to upload");
                Log.i(tag, response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the result of an existing session. Unlike match(), this does not go
     * through excute, so the HTTP call blocks the calling thread.
     */
    public void getSessionInfo(String sessionId, String apiSecret, OnResponseListener<MatchResponse> listener) {
        String apiKey = AppConfig.getInstance().getApiKey();
        String url = AppConfig.getInstance().getApiServerUrl();
        if (apiKey == null || url == null) {
            listener.onDone(null, "Không đủ tham số");
            return;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("action", "get_result");
            jsonBody.put("sessionid", sessionId);
            jsonBody.put("api_key", apiKey);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onDone(null, "Lỗi tạo post data");
        }

        // The JSON is turned into a string once for the body and again for the signature; both
        // come from the same object, so the signed text matches the bytes sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        // The Authorization header carries an HMAC-SHA256 of the exact request body keyed with
        // apiSecret, so any change to the body after this point would no longer match the
        // signature.
        String authorizationHash = HmacSha256.generateHashWithHmac256(
                jsonBody.toString(), apiSecret
        );
        if (authorizationHash == null) {
            listener.onDone(null, "Không tạo được authorization");
            return;
        }

        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", authorizationHash)
                .post(requestBody).build();

        // Shorter 30-second timeouts than match(), since only a small JSON request and reply are
        // exchanged.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String strResponse = response.body().string();
                MatchResponse matchResponse = new Gson().fromJson(strResponse, MatchResponse.class);
                if (matchResponse != null && matchResponse.getData() != null) {
                    // As in match(), the requested session id is written into the parsed data
                    // because the reply body does not carry it.
                    matchResponse.getData().setSessionId(sessionId);
                }
                if (matchResponse != null) {
                    matchResponse.setRawResponse(strResponse);
                }
                listener.onDone(matchResponse, null);
            } else {
                response.close();
                listener.onDone(null, response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onDone(null, e.getMessage());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            listener.onDone(null, e.getMessage());
        }
    }

    /**
     * A detected type wins over the configured one, so image sizing, chip-code reading and the
     * uploaded card_type all follow the detector once it has run.
     */
    public NationalIdType getNationalIdType() {
        if (detectedNationalType != null) {
            return detectedNationalType;
        }
        return nationalIdType;
    }

    public NationalIdRepository setNationalIdType(NationalIdType nationalIdType) {
        this.nationalIdType = nationalIdType;
        return this;
    }

    /**
     * poseType 0 works on bitmapFont; any other value works on bitmapBack. The current type's code
     * is passed to the native contour crop, so the configured or detected type affects how the
     * card is cut out.
     */
    public void cropAndRotateBitmap(int poseType, OnResponseListener<Bitmap> listener) {
        excute(() -> {
            Bitmap bitmap = poseType == 0 ? bitmapFont : bitmapBack;
            listener.onDone(ProcessImage.instant()
                    .findContourAndCropBitmap(bitmap, getNationalIdType().getCode(), poseType), null);
        });
    }

    /**
     * The four detected corners are flattened into an x,y array and handed to transfromBitmap,
     * which warps the image and sends the result to the listener. When the detector finds nothing,
     * the listener gets (null, message) and the stored type is left unchanged.
     */
    public void cropAndRotateBitmapAI(int poseType, OnResponseListener<Bitmap> listener) {
        excute(() -> {
            Bitmap bitmap = poseType == 0 ? bitmapFont : bitmapBack;

            long timeStart = System.currentTimeMillis();
            // The list is read at indexes 0 to 3 below, so any non-null result must hold at least
            // four points; point 0 also carries the chip flag, pose type and card type.
            List<FPoint> fPoints = FourPointDetector.instant().process(bitmap);
            Log.i("Process-Time", (System.currentTimeMillis() - timeStart) + "");

            if (fPoints != null) {
                int[] arrPoints = {
                        (int) fPoints.get(0).x, (int) fPoints.get(0).y,
                        (int) fPoints.get(1).x, (int) fPoints.get(1).y,
                        (int) fPoints.get(2).x, (int) fPoints.get(2).y,
                        (int) fPoints.get(3).x, (int) fPoints.get(3).y
                };
                transfromBitmap(poseType, arrPoints, listener);
                int idType = getCardType(fPoints);
                // The chip flag is checked first, so it decides the type even for the back side.
                // For other results the card type maps 0 to CCCD, 1 to CMND9SO and 2 to PASSPORT;
                // any other value keeps the earlier detected type.
                if (fPoints.get(0).isCccdChip()) {
                    setDetectedNationalType(NationalIdType.CCCDCHIP);
                } else if (idType == 0) {
                    setDetectedNationalType(NationalIdType.CCCD);
                } else if (idType == 1) {
                    setDetectedNationalType(NationalIdType.CMND9SO);
                } else if (idType == 2) {
                    setDetectedNationalType(NationalIdType.PASSPORT);
                }


            } else {
                listener.onDone(null, "Không xác định được loại thẻ. Vui lòng chụp lại");
            }

        });
    }

    /**
     * For the back side (poseType 1) this returns -1, which matches none of the types above, so a
     * back image alone never sets CCCD, CMND9SO or PASSPORT.
     */
    private int getCardType(List<FPoint> fPoints) {
        if (fPoints.get(0).poseType == 1) return -1;
        return fPoints.get(0).cardType;
    }


    /**
     * arr4Points holds four x,y pairs in the order the detector returned them. The warp is applied
     * to bitmapFont or bitmapBack chosen by poseType as in the crop methods, and the stored field
     * is not replaced; the caller decides whether to store the result.
     */
    public void transfromBitmap(int poseType, int[] arr4Points, OnResponseListener<Bitmap> listener) {
        excute(() -> {
            Bitmap bitmap = poseType == 0 ? bitmapFont : bitmapBack;
            Bitmap bmResult = ProcessImage.instant().transformBitmap(bitmap, arr4Points);
            listener.onDone(bmResult, null);
        });
    }
}
