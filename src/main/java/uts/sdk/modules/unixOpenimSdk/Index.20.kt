package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred

// JS-facing bridge functions: callback handlers are wrapped as event subscriptions,
// and the SDK entry points (init, login, logout, status, version, data path, uninit)
// are exposed to JS.
private lateinit var initSDK: (OpenIMInitConfig, String) -> UTSPromise<Boolean>
/**
 * These function vars have no initializer in this file. Reading one before it is assigned throws
 * UninitializedPropertyAccessException, so every ByJs function below fails until its matching
 * implementation is set.
 */
private lateinit var login: (String, String, String) -> UTSPromise<String>
private lateinit var logout: (String) -> UTSPromise<String>
private lateinit var getLoginStatus: (String) -> UTSPromise<Number>
private lateinit var getLoginUserID: () -> UTSPromise<String>
private lateinit var getSdkVersion: () -> String
private lateinit var getOpenIMDataPath: () -> String
private lateinit var unInitSDK: (String) -> Unit

// Each handler keeps one native function in fnJS: it is created on first use and reused afterwards.
fun onBlackAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // If fnJS is already set, it is passed on as is. Subscribing the same handler again therefore
    // hands the event the same function object instead of a new wrapper.
    return onBlackAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // fnJS is written only on this branch. If this handler was first passed to another ByJs
        // subscription, the wrapper built there is kept and reused here, because the cast below
        // does not check the parameter type.
        handler.fnJS = fun(blackUser: OpenIMBlackUserItem?) {
            // The payload is nullable and is forwarded to JS unchanged, null included.
            handler(blackUser);
        };
        handler.fnJS
    } as (blackUser: OpenIMBlackUserItem?) -> Unit);
}

/**
 * This follows the same caching rule as onBlackAddedByJs, as do all the subscriptions below: one
 * handler keeps the first wrapper ever built for it.
 */
fun onBlackDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onBlackDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(blackUser: OpenIMBlackUserItem?) {
            handler(blackUser);
        };
        handler.fnJS
    } as (blackUser: OpenIMBlackUserItem?) -> Unit);
}

fun onFriendAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onFriendApplicationAcceptedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendApplicationAccepted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendApplicationAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendApplicationDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationRejectedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendApplicationRejected(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onFriendInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onFriendInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onGroupApplicationAcceptedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupApplicationAccepted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupApplicationAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupApplicationDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationRejectedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupApplicationRejected(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupDismissedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupDismissed(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onGroupInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onGroupMemberAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupMemberAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onGroupMemberDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupMemberDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onGroupMemberInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onGroupMemberInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onJoinedGroupAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onJoinedGroupAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onJoinedGroupDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onJoinedGroupDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onSelfInfoUpdatedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSelfInfoUpdated(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(user: OpenIMUserInfo?) {
            handler(user);
        };
        handler.fnJS
    } as (user: OpenIMUserInfo?) -> Unit);
}

fun onUserStatusChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onUserStatusChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMUserStatusListResult?) {
            handler(result);
        };
        handler.fnJS
    } as (result: OpenIMUserStatusListResult?) -> Unit);
}

/**
 * Only these eight fields are copied from the JSON object. Any other field on it never reaches
 * initSDK, so a field added to OpenIMInitConfig must also be mapped here.
 */
suspend fun initSDKByJs(config: OpenIMInitConfigJSONObject, operationID: String): Deferred<Boolean> {
    return initSDK(OpenIMInitConfig(platformID = config.platformID, apiAddr = config.apiAddr, wsAddr = config.wsAddr, dataDir = config.dataDir, logFilePath = config.logFilePath, logLevel = config.logLevel, isLogStandardOutput = config.isLogStandardOutput, systemType = config.systemType), operationID).toDeferred();
}

/**
 * The promise is returned as a Deferred without being awaited here. The caller gets the result
 * only when it awaits, and operationID is passed through untouched.
 */
suspend fun loginByJs(userID: String, token: String, operationID: String): Deferred<String> {
    return login(userID, token, operationID).toDeferred();
}

suspend fun logoutByJs(operationID: String): Deferred<String> {
    return logout(operationID).toDeferred();
}

/**
 * The status comes back as a plain Number and is not interpreted or range-checked on this side.
 */
suspend fun getLoginStatusByJs(operationID: String): Deferred<Number> {
    return getLoginStatus(operationID).toDeferred();
}

suspend fun getLoginUserIDByJs(): Deferred<String> {
    return getLoginUserID().toDeferred();
}

/**
 * This call and getOpenIMDataPathByJs are synchronous and take no operationID, so there is nothing
 * to await.
 */
fun getSdkVersionByJs(): String {
    return getSdkVersion();
}

fun getOpenIMDataPathByJs(): String {
    return getOpenIMDataPath();
}

/**
 * This returns Unit, so JS gets no completion value or error result from this call.
 */
fun unInitSDKByJs(operationID: String) {
    unInitSDK(operationID);
}
