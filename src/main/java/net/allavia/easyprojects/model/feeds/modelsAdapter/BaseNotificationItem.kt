/*
 * Shared base letting header rows and feed rows report which section they belong to.
 */
package net.allavia.easyprojects.model.feeds.modelsAdapter

abstract class BaseNotificationItem {

	abstract fun getPositionSection(): Int
}
