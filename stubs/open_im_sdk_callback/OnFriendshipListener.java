// Stand-in for the instant-messaging core library's callback interface OnFriendshipListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnFriendshipListener {
    void onFriendAdded(String friendInfo);
    void onFriendDeleted(String friendInfo);
    void onFriendInfoChanged(String friendInfo);
    void onFriendApplicationAdded(String friendApplication);
    void onFriendApplicationAccepted(String friendApplication);
    void onFriendApplicationRejected(String friendApplication);
    void onFriendApplicationDeleted(String friendApplication);
    void onBlackAdded(String blackInfo);
    void onBlackDeleted(String blackInfo);
}
