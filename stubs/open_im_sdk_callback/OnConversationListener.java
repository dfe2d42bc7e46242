// Stand-in for the instant-messaging core library's callback interface OnConversationListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnConversationListener {
    void onConversationChanged(String conversationList);
    void onConversationUserInputStatusChanged(String change);
    void onNewConversation(String conversationList);
    void onSyncServerFailed(boolean reinstalled);
    void onSyncServerFinish(boolean reinstalled);
    void onSyncServerProgress(long progress);
    void onSyncServerStart(boolean reinstalled);
    void onTotalUnreadMessageCountChanged(int totalUnreadCount);
}
