/*
 * Routes text and barcode recognition to same-named static methods on VisionNativeJava, looked up
 * by reflection on each call, and returns their String result. Both public methods share one
 * helper, so every failure reaches callers as a RuntimeException carrying only the underlying
 * error's text.
 */
package uts.sdk.modules.demoVision

/**
 * Native Java 版 Vision 封装
 * 通过反射调用 VisionNativeJava
 */
object VisionNative {

    /**
     * 文字识别
     * @param imagePath 图片路径
     */
    fun recognizeText(imagePath: String): String {
        return invokeNative("recognizeText", imagePath)
    }

    /**
     * 二维码/条形码识别
     * @param imagePath 图片路径
     */
    fun recognizeBarcode(imagePath: String): String {
        return invokeNative("recognizeBarcode", imagePath)
    }

    /**
     * 通用反射调用
     */
    private fun invokeNative(methodName: String, imagePath: String): String {
        try {
            val clz = Class.forName("uts.sdk.modules.demoVision.VisionNativeJava")
            val method = clz.getMethod(methodName, String::class.java)
            // A null receiver works only because the target method is static; the cast assumes it
            // returns a String.
            return method.invoke(null, imagePath) as String
        } catch (e: Throwable) {
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException, so
            // the cause holds the real error; lookup failures have no cause and use the exception
            // itself.
            val cause = e.cause
            val msg = if (cause != null) cause.toString() else e.toString()
            throw RuntimeException(msg)
        }
    }
}
