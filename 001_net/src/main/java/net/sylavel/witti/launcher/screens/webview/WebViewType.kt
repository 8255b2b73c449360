/*
 * Names nine kinds of web screen; the constants carry no data.
 */
package net.sylavel.witti.launcher.screens.webview

enum class WebViewType {
    CONTENT,
    REPORT_TEACHER,
    REPORT_PARENT,
    TV_HOME,
    LIBRARY_HOME,
    MEW_HOME,
    WRITTEN_HOME,
    HANGEUL_HOME,
    SALES_KIT
}
