/*
 * One action sheet row: its label, optional icon drawable and click callback.
 */
package net.allavia.easyprojects.ui.common.sheetDialog

data class ActionSheetItem(val name: String, val iconResourceId: Int? = null, val action: () -> Unit)
