package net.allavia.easyprojects.ui.root

/**
 * Private to this file, so only code here reads it.
 */
private const val powerbi = "https://app.powerbi.com/view?r=YOUR_REPORT_KEY"
