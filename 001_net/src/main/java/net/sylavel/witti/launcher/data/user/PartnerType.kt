/*
 * Enum of partner types, each carrying its own string code.
 */
package net.sylavel.witti.launcher.data.user

enum class PartnerType(val type: String) {
    SA(type = "SA")
}
