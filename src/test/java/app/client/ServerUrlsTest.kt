/*
 * Pins what ServerUrls.normalize accepts and the exact message it throws for each rejected input.
 * An https origin is trimmed, lowercased and given a trailing slash. Paths, queries, fragments,
 * user info, other schemes and empty hosts are refused, and plain http passes only for local
 * hosts.
 */
package app.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ServerUrlsTest {
    /**
     * Runs normalize, requires an IllegalArgumentException and returns its message for comparison.
     */
    private fun refused(raw: String): String = assertThrows(IllegalArgumentException::class.java) { ServerUrls.normalize(raw) }.message!!

    @Test
    fun httpsOriginIsKeptAsOrigin() {
        assertEquals("https://pos.example.com/", ServerUrls.normalize("  HTTPS://POS.example.com  "))
        assertEquals("https://pos.example.com:8443/", ServerUrls.normalize("https://pos.example.com:8443/"))
        // A bracketed IPv6 host with a port is kept as written.
        assertEquals("https://[::1]:8443/", ServerUrls.normalize("https://[::1]:8443/"))
    }

    @Test
    fun pathQueryFragmentUserInfoAndOtherSchemesAreRefused() {
        assertEquals("请输入服务器地址", refused("   "))
        assertEquals("服务器地址只需填写域名，不要附加路径", refused("https://pos.example.com/api"))
        assertEquals("服务器地址不能包含查询参数或片段", refused("https://pos.example.com/?a=1"))
        assertEquals("服务器地址不能包含查询参数或片段", refused("https://pos.example.com/#top"))
        assertEquals("服务器地址不能包含账号或密码", refused("https://user:pw@pos.example.com/"))
        assertEquals("服务器地址必须以 https:// 开头", refused("ftp://pos.example.com/"))
        assertEquals("服务器地址必须包含有效域名", refused("https:///"))
    }

    @Test
    fun httpPassesForLocalHostsOnly() {
        // A missing trailing slash is added, just as for https.
        assertEquals("http://127.0.0.1:8080/", ServerUrls.normalize("http://127.0.0.1:8080"))
        assertEquals("http://localhost/", ServerUrls.normalize("http://localhost/"))
        assertEquals("http://10.0.2.2:8080/", ServerUrls.normalize("http://10.0.2.2:8080/"))
        assertEquals("http://[::1]:8080/", ServerUrls.normalize("http://[::1]:8080/"))
        // Plain http to a public host is refused even though the URL is otherwise well formed.
        assertEquals("正式环境仅允许 HTTPS；本地调试请使用 localhost、127.0.0.1 或 10.0.2.2", refused("http://pos.example.com/"))
    }
}
