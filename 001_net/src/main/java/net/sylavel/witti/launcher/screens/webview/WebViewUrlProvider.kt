/*
 * Builds web page URLs per build flavor: each public function passes one UrlType to getUrl, which
 * puts a scheme and optional subdomain prefix in front of that entry's path unless the entry is
 * flagged absolute.
 */
package net.sylavel.witti.launcher.screens.webview

object WebViewUrlProvider {

    /**
     * Relative entries hold host and path without a scheme; an entry flagged isAbsoluteUrl holds a
     * complete URL.
     */
    enum class UrlType(val path: String, val isAbsoluteUrl: Boolean = false) {
        CONTENT("hybrid.app.example/student/launcher/"),
        REPORT_TEACHER("hybrid.app.example/report/teacher.html"),
        REPORT_PARENT("hybrid.app.example/report/teacher.html"),
        LIBRARY("hybrid.app.example/student/wittiSchool/library/"),
        MEW("hybrid.app.example/student/wittiSchool/play/"),
        TV("hybrid.app.example/student/wittiTv/home/"),
        WRITTEN("hybrid.app.example/student/student/trace/"),
        HANGEUL("hybrid.app.example/student/oneday/"),
        /**
         * Absolute, so every flavor gets this same URL.
         */
        SALES_KIT("https://qa-hybrid.app.example/sales/kit/", isAbsoluteUrl = true)
    }

    private fun getUrl(flavor: String, type: UrlType): String {
        if (type.isAbsoluteUrl) return type.path

        // Relative paths get a flavor-specific host prefix
        val prefix = when (flavor) {
            "dev" -> "https://dev-"
            "qa" -> "https://qa-"
            else -> "https://"
        }

        return "${prefix}${type.path}"
    }

    fun contentUrl(flavor: String) = getUrl(flavor, UrlType.CONTENT)
    fun reportTeacherUrl(flavor: String) = getUrl(flavor, UrlType.REPORT_TEACHER)
    fun reportParentUrl(flavor: String) = getUrl(flavor, UrlType.REPORT_PARENT)
    fun libraryUrl(flavor: String) = getUrl(flavor, UrlType.LIBRARY)
    fun mewUrl(flavor: String) = getUrl(flavor, UrlType.MEW)
    fun tvUrl(flavor: String) = getUrl(flavor, UrlType.TV)
    fun writtenUrl(flavor: String) = getUrl(flavor, UrlType.WRITTEN)
    fun hangeulUrl(flavor: String) = getUrl(flavor, UrlType.HANGEUL)
    fun salesUrl(flavor: String) = getUrl(flavor, UrlType.SALES_KIT)
}
