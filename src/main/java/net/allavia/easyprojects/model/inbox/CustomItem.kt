/*
 * Holds one kind of custom item, which defaults to HOW_IT_WORKS.
 */
package net.allavia.easyprojects.model.inbox

class CustomItem(val typeItem: CustomItemEnum = CustomItemEnum.HOW_IT_WORKS)
