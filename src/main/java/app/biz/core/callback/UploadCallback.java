package app.biz.core.callback;

/**
 * The second upload step's answer: code 0 is success, ossId the file's final URL.
 */
public interface UploadCallback {

    void onResult(int code, String ossId, String msg);

    void onError(int code, String msg);

    void onProgress(long current, long total, String progress);
}
