/*
 * Subscription fields on a UTSJSONObject; id and eventName are lateinit, so reading either before
 * assignment throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMSDKEventSubscriptionJSONObject : UTSJSONObject {
	lateinit var id: String;
	lateinit var eventName: String;
	constructor()
}
