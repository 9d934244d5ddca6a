/*
 * Holds the fields of a Tencent login result as parsed by fastjson. Annotated fields map
 * snake_case keys such as access_token, while ret, openId, platform and msg are matched by their
 * own names. Keys absent from the JSON leave the defaults, 0 or empty.
 */
package app.login

import com.alibaba.fastjson.annotation.JSONField

class LoginResult {
    var ret = 0

    @field:JSONField(name = "expires_in")
    var expiresIn = 0

    @field:JSONField(name = "login_cost")
    var loginCost = 0

    @field:JSONField(name = "query_authority_cost")
    var queryAuthorityCost = 0

    @field:JSONField(name = "authority_cost")
    var authorityCost = 0

    @field:JSONField(name = "expires_time")
    var expiresTime: Long = 0
    var openId = ""

    @field:JSONField(name = "access_token")
    var accessToken = ""

    @field:JSONField(name = "pay_token")
    var payToken = ""
    var platform = ""

    @field:JSONField(name = "pfkey")
    var pfKey = ""
    var msg = ""
}
