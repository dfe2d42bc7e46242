// Stand-in for the uni-app runtime's error types (io.dcloud.uniapp): the error object that plugins
// hand to fail callbacks and promise rejections.
package io.dcloud.uniapp

interface IUniError {
    var errSubject: String
    var errCode: Number
    var errMsg: String
}

open class UniError() : IUniError {
    override var errSubject: String = ""
    override open var errCode: Number = 0
    override var errMsg: String = ""

    constructor(errSubject: String, errCode: Number, errMsg: String) : this() {
        this.errSubject = errSubject
        this.errCode = errCode
        this.errMsg = errMsg
    }
}
