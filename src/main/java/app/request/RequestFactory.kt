package app.request

import app.workflow.WorkflowRequest
import com.evdetia.gameshell.workflow.WorkflowType

/**
 * 请求工厂
 *
 * 统一创建 WorkflowRequest 请求对象
 */
object RequestFactory {

    /**
     * 创建资源加载请求
     */
    fun resourceWorkflow(): WorkflowRequest = WorkflowRequest(WorkflowType.Resource)

    /**
     * 创建指定 URL 的请求
     */
    fun urlWorkflow(url: String): WorkflowRequest = WorkflowRequest(WorkflowType.Url).apply {
        // The URL is stored under the "url" key of params, so whatever reads this request must use
        // the same key.
        params["url"] = url
    }

    /**
     * 固定局域网地址的 URL 请求
     */
    fun devWorkflow(): WorkflowRequest = urlWorkflow("http://192.168.31.18:7456")

    /**
     * 另一个固定局域网地址的 URL 请求
     */
    fun testWorkflow(): WorkflowRequest = urlWorkflow("http://192.168.0.131:7456")
}
