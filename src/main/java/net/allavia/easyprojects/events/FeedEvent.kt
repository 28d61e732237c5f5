/*
 * Nests a single Refresh marker class, which holds no data, inside an otherwise empty holder.
 */
package net.allavia.easyprojects.events

class FeedEvent{
    class Refresh
}
