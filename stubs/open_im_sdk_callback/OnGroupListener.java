// Stand-in for the instant-messaging core library's callback interface OnGroupListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnGroupListener {
    void onGroupApplicationAccepted(String groupApplication);
    void onGroupApplicationAdded(String groupApplication);
    void onGroupApplicationDeleted(String groupApplication);
    void onGroupApplicationRejected(String groupApplication);
    void onGroupDismissed(String groupInfo);
    void onGroupInfoChanged(String groupInfo);
    void onGroupMemberAdded(String groupMemberInfo);
    void onGroupMemberDeleted(String groupMemberInfo);
    void onGroupMemberInfoChanged(String groupMemberInfo);
    void onJoinedGroupAdded(String groupInfo);
    void onJoinedGroupDeleted(String groupInfo);
}
