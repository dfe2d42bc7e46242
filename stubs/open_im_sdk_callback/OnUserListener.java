// Stand-in for the instant-messaging core library's callback interface OnUserListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnUserListener {
    void onSelfInfoUpdated(String userInfo);
    void onUserStatusChanged(String userOnlineStatus);
    void onUserCommandAdd(String userCommand);
    void onUserCommandDelete(String userCommand);
    void onUserCommandUpdate(String userCommand);
}
