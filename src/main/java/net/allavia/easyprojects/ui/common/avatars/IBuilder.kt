package net.allavia.easyprojects.ui.common.avatars

/**
 * Interface on how to build the TextDrawables
 */
interface IBuilder {
    /**
     * Create a drawable based on the specificity pass to the builder
     *
     * @param text the text to draw
     * @param color the color of the shape
     * @return A drawable using the parameter of this builder
     */
    fun build(text: String, color: Int): TextDrawable
}
