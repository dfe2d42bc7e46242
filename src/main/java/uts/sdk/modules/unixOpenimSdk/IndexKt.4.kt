package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

// Promise wrappers around native calls: each one hands a success and an error callback to the native
// call, parses the native string response, and rejects with code -1 when the response can't be used.
fun resolveNumberNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<Number> {
    return UTSPromise<Number>(fun(resolve: ((Number) -> Unit), reject: ((Any?) -> Unit)): Unit {
        // An anonymous function rather than a lambda, so the bare return below leaves only this
        // callback; a lambda passed here cannot use an unlabeled return.
        invoke(fun(data: String) {
            // Checked before parsing so that a malformed value rejects with the raw response text
            // in the message instead of reaching parseNativeNumberValue.
            if (!isValidNativeNumberValue(data)) {
                rejectNativeError(reject, -1, "${apiName} returned invalid number response: ${data}")
                // Stops here so resolve is never called after the rejection for the same response.
                return
            }
            // Not wrapped in try/catch; it relies on isValidNativeNumberValue having accepted the
            // data above.
            resolve(parseNativeNumberValue(data))
        }, { errCode, errMsg ->
            rejectNativeError(
                reject,
                errCode,
                errMsg
            )
        })
    })
}
fun resolveBooleanNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<Boolean> {
    return UTSPromise<Boolean>(fun(resolve: ((Boolean) -> Unit), reject: ((Any?) -> Unit)): Unit {
        // Same anonymous-function form as resolveNumberNative, for the early return below.
        invoke(fun(data: String) {
            // Validated before parsing, as in the number case; the rejection message carries the
            // raw response text.
            if (!isValidNativeBooleanValue(data)) {
                rejectNativeError(reject, -1, "${apiName} returned invalid boolean response: ${data}")
                return
            }
            // Not wrapped in try/catch; it relies on isValidNativeBooleanValue having accepted the
            // data above.
            resolve(parseNativeBooleanValue(data))
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveStringListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<UTSArray<String>> {
    return UTSPromise<UTSArray<String>>(fun(resolve: ((UTSArray<String>) -> Unit), reject: ((Any?) -> Unit)): Unit {
        // Structured responses get no check before parsing; anything the parser throws becomes a
        // -1 rejection instead.
        invoke({ data ->
            try {
                // resolve sits inside the try, so a Throwable raised by resolve itself is also
                // caught and reported as an unparseable response.
                resolve(parseNativeStringListValue(data))
            }
             catch (error: Throwable) {
                // Unlike the number and boolean wrappers, this message carries the serialized
                // Throwable, not the raw response data.
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Delegates unchanged to parseNativeCheckFriendResult; anything it throws propagates to the
 * caller.
 */
fun parseCheckFriendResult(data: String): OpenIMCheckFriendResult {
    return parseNativeCheckFriendResult(data)
}
fun resolveCheckFriendNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMCheckFriendResult> {
    return UTSPromise<OpenIMCheckFriendResult>(fun(resolve: ((OpenIMCheckFriendResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        // Same try/catch pattern as resolveStringListNative, which every wrapper below this one
        // repeats with its own parser.
        invoke({ data ->
            try {
                // A throw from parseCheckFriendResult lands in the catch below and rejects with
                // -1.
                resolve(parseCheckFriendResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveConversationObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMConversationItem> {
    return UTSPromise<OpenIMConversationItem>(fun(resolve: ((OpenIMConversationItem) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeConversationObject(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveConversationListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMConversationListResult> {
    return UTSPromise<OpenIMConversationListResult>(fun(resolve: ((OpenIMConversationListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeConversationListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveUserObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserInfo> {
    return UTSPromise<OpenIMUserInfo>(fun(resolve: ((OpenIMUserInfo) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserObject(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveUserListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserListResult> {
    return UTSPromise<OpenIMUserListResult>(fun(resolve: ((OpenIMUserListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveUserStatusListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserStatusListResult> {
    return UTSPromise<OpenIMUserStatusListResult>(fun(resolve: ((OpenIMUserStatusListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserStatusListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveFriendListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMFriendListResult> {
    return UTSPromise<OpenIMFriendListResult>(fun(resolve: ((OpenIMFriendListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeFriendListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveBlackListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMBlackListResult> {
    return UTSPromise<OpenIMBlackListResult>(fun(resolve: ((OpenIMBlackListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeBlackListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveFriendApplicationListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMFriendApplicationListResult> {
    return UTSPromise<OpenIMFriendApplicationListResult>(fun(resolve: ((OpenIMFriendApplicationListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeFriendApplicationListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveGroupListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupListResult> {
    return UTSPromise<OpenIMGroupListResult>(fun(resolve: ((OpenIMGroupListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveGroupObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupItem> {
    return UTSPromise<OpenIMGroupItem>(fun(resolve: ((OpenIMGroupItem) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupObject(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
fun resolveGroupMemberListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupMemberListResult> {
    return UTSPromise<OpenIMGroupMemberListResult>(fun(resolve: ((OpenIMGroupMemberListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupMemberListResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
