/*
 * Plain holder pairing a mark and name with an editable comment.
 */
package net.allavia.easyprojects.model.rateApp

class MarkApp(val mark: Int = -1, val name: String = "", var comment : String = "")
