/*
 * ViewModel holding the LiveData channels that the base screens observe: loading text, error text,
 * notify text, a custom integer action and an update-UI signal. Subclasses post to these, and the
 * activity or fragment reacts. It also wraps SharedPreferences access. Each save or get overload
 * opens a file named by getSharePreFileName, which is the concrete class name by default, so each
 * subclass keeps its own values unless it overrides that name.
 */
package com.tormefen.baselib.app.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends AndroidViewModel {
    protected String tag = getClass().getSimpleName();
    /**
     * A null value makes the base screens hide the loading dialog.
     */
    protected MutableLiveData<String> loadingMessage = new MutableLiveData<>();
    protected MutableLiveData<String> errorMessage = new MutableLiveData<>();
    protected MutableLiveData<String> notifyMessage = new MutableLiveData<>();
    /**
     * Carries action codes such as ACTION_CLOSE_VIEW; the base activity reacts only to that one.
     */
    protected MutableLiveData<Integer> customMessage = new MutableLiveData<>();
    /**
     * Any value posted here triggers updateUI; the value itself is not read.
     */
    protected MutableLiveData updateUiMessage = new MutableLiveData();

    public static final int ACTION_CLOSE_VIEW = 1;
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getLoadingMessage() {
        return loadingMessage;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<String> getNotifyMessage() {
        return notifyMessage;
    }

    public MutableLiveData<Integer> getCustomMessage() {
        return customMessage;
    }

    /**
     * Replaces the LiveData object itself; observers already attached to the old object do not
     * receive values posted to the new one. Returns this for chaining.
     */
    public BaseViewModel setCustomMessage(MutableLiveData<Integer> customMessage) {
        this.customMessage = customMessage;
        return this;
    }

    /**
     * Resolves through the Application context, so no Activity reference is needed.
     */
    protected String getString(int resourceId) {
        return getApplication().getString(resourceId);
    }

    public MutableLiveData getUpdateUiMessage() {
        return updateUiMessage;
    }

    public BaseViewModel setUpdateUiMessage(MutableLiveData updateUiMessage) {
        this.updateUiMessage = updateUiMessage;
        return this;
    }

    /**
     * commit writes on the calling thread before returning, so each save waits for the write.
     */
    public void saveToSharePre(String key  ,int value) {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public void saveToSharePre(String key  ,long value) {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public void saveToSharePre(String key  ,float value) {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public void saveToSharePre(String key  ,String value) {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void saveToSharePre(String key  ,boolean value) {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; a key saved with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public int getFromSharePre(String key ,int defValue) {
        return getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public float getFromSharePre(String key ,float defValue) {
        return getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public long getFromSharePre(String key ,long defValue) {
        return getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public boolean getFromSharePre(String key ,boolean defValue) {
        return getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public String getFromSharePre(String key ,String defValue) {
        return getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Clears only the file returned by getSharePreFileName, leaving other ViewModels' files
     * intact.
     */
    public void clearSharePre() {
        getApplication().getSharedPreferences(getSharePreFileName(), Context.MODE_PRIVATE).edit().clear().commit();
    }
    /**
     * Uses the fully qualified name, so a subclass a.b.LoginViewModel stores its values in a file
     * named a.b.LoginViewModel.
     */
    protected String getSharePreFileName() {
        return  getClass().getName();
    }
}
