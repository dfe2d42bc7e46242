// Stand-in for the instant-messaging core library's callback interface OnAdvancedMsgListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnAdvancedMsgListener {
    void onRecvNewMessage(String message);
    void onRecvOfflineNewMessage(String message);
    void onRecvOnlineOnlyMessage(String message);
    void onMsgDeleted(String message);
    void onNewRecvMessageRevoked(String messageRevoked);
    void onRecvC2CReadReceipt(String msgReceiptList);
}
