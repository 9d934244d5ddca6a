/*
 * EventHandler whose matching events reach the handler only when no filter is set or the filter
 * returns true.
 */
package app.event

/**
 * 过滤器：动态控制事件是否传递给事件处理器。
 * 配合 `EventHandler` 一起使用
 */
class FilteredListener : EventHandler() {
    private var filter: ((EventArgs) -> Boolean)? = null
    override fun handle(args: EventArgs) {
        if (filter == null || filter!!.invoke(args)) {
            super.handle(args)
        }
    }
    fun setFilter(filter: (EventArgs) -> Boolean) {
        this.filter = filter
    }
}
