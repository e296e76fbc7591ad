// Stand-in for the JPush Android SDK's JPushMessage (SDK not served; it needs JCore native code anyway):
// the result of a tag/alias operation as handed to JPushMessageReceiver.
package cn.jpush.android.api;

/**
 * No getters here, unlike the SDK's class.
 */
public class JPushMessage {

    private String alias;
    private int errorCode;
    private int sequence;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
