/*
 * A single, process-wide holder for the app's settings, reached through getInstance(). Each setter
 * returns the same instance so calls can be chained. init(Context) must run before setAutoShoot or
 * setApiKey: those write straight to the default shared preferences, and sharedPreferences stays
 * null until init. Only the auto-shoot flag and the API key are stored and reloaded by init. Every
 * other field lives only in memory and returns to its field default when the process restarts.
 */
package com.synerex.kyc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {
    Context context;
    SharedPreferences sharedPreferences;
    private String apiKey;
    private String apiServerUrl;
    private String session;
    private String customData;
    private String apiSecret;
    private String uploadVideoUrl;
    /**
     * Defaults to true. init replaces it with the stored "AutoShoot" value, which also falls back
     * to true when nothing is stored.
     */
    private boolean bAutoShoot = true;
    private boolean useGPU = true;
    private boolean externalAppCall;
    /**
     * Kept in memory only. setLivenessDifficulty does no range check, so any int is accepted.
     */
    private int livenessDifficulty = 4;
    private boolean disabledCMT = false;
    private String selectedCardType;

    public boolean isDisabledCMT() {
        return disabledCMT;
    }

    public AppConfig setDisabledCMT(boolean disabledCMT) {
        this.disabledCMT = disabledCMT;
        return this;
    }

    public String getSelectedCardType() {
        return selectedCardType;
    }

    public AppConfig setSelectedCardType(String selectedCardType) {
        this.selectedCardType = selectedCardType;
        return this;
    }

    public boolean isAutoShoot() {
        return bAutoShoot;
    }

    public AppConfig setAutoShoot(boolean bAutoShoot) {
        this.bAutoShoot = bAutoShoot;
        // commit() writes synchronously on the calling thread. Before init, sharedPreferences is
        // null and this line throws NullPointerException.
        sharedPreferences.edit().putBoolean("AutoShoot", bAutoShoot).commit();
        return this;
    }

    public boolean isUseGPU() {
        return useGPU;
    }

    public AppConfig setUseGPU(boolean useGPU) {
        this.useGPU = useGPU;
        return this;
    }

    public int getLivenessDifficulty() {
        return livenessDifficulty;
    }

    public AppConfig setLivenessDifficulty(int livenessDifficulty) {
        this.livenessDifficulty = livenessDifficulty;
        return this;
    }

    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance.
     */
    private static final AppConfig ourInstance = new AppConfig();

    public static AppConfig getInstance() {
        return ourInstance;
    }

    private AppConfig() {
    }

    /**
     * Calling init again rebinds to the new context and reloads both stored values over the
     * in-memory bAutoShoot and apiKey. If no "ApiKey" entry exists, apiKey becomes an empty string
     * rather than null.
     */
    public void init(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        bAutoShoot = sharedPreferences.getBoolean("AutoShoot", true);
        apiKey = sharedPreferences.getString("ApiKey", "");
    }

    public Context getContext() {
        return context;
    }

    public String getApiKey() {
        return apiKey;
    }

    public AppConfig setApiKey(String apiKey) {
        this.apiKey = apiKey;
        // Same write-through as setAutoShoot, with the same requirement that init has already run.
        sharedPreferences.edit().putString("ApiKey", apiKey).commit();
        return this;
    }

    public String getApiServerUrl() {
        return apiServerUrl;
    }

    public AppConfig setApiServerUrl(String apiServerUrl) {
        this.apiServerUrl = apiServerUrl;
        return this;
    }

    public String getSession() {
        return session;
    }

    public AppConfig setSession(String session) {
        this.session = session;
        return this;
    }

    public String getCustomData() {
        return customData;
    }

    public AppConfig setCustomData(String customData) {
        this.customData = customData;
        return this;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public AppConfig setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
        return this;
    }

    public String getUploadVideoUrl() {
        return uploadVideoUrl;
    }

    public AppConfig setUploadVideoUrl(String uploadVideoUrl) {
        this.uploadVideoUrl = uploadVideoUrl;
        return this;
    }

    public boolean isExternalAppCall() {
        return externalAppCall;
    }

    public AppConfig setExternalAppCall(boolean externalAppCall) {
        this.externalAppCall = externalAppCall;
        return this;
    }
}
