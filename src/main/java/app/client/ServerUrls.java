/*
 * Checks a user-typed server address and turns it into a canonical origin URL ending in "/". Input
 * is trimmed and parsed as a URI. Each rule that is broken throws IllegalArgumentException with
 * its own user-facing message. The scheme and host come out lowercased, and an explicit port is
 * kept.
 */
package app.client;

import java.net.URI;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ServerUrls {
    /** Hosts on which plain http is let through, for a server on this machine or the emulator's host. */
    public static final Set<String> localHosts;

    static {
        // Hosts are compared after lowercasing and after removing IPv6 brackets.
        localHosts = Set.of("localhost", "127.0.0.1", "10.0.2.2", "::1");
    }

    /**
     * Accepts only an https origin (or an http one on a local host) with a host, and no user info, query, fragment or path beyond
     * "/". It rejects anything else with IllegalArgumentException.
     */
    public static String normalize(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        String trimmed = StringsKt.trim(raw).toString();
        if (trimmed.length() <= 0) {
            throw new IllegalArgumentException("\u8bf7\u8f93\u5165\u670d\u52a1\u5668\u5730\u5740");
        }
        URI uri;
        try {
            // A parse failure is turned into an IllegalArgumentException so callers handle one
            // exception type.
            uri = new URI(trimmed);
        } catch (Exception unused) {
            throw new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u683c\u5f0f\u4e0d\u6b63\u786e");
        }
        String scheme = uri.getScheme();
        String lowerScheme = scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
        // Input without a scheme, such as "example.com", parses with a null host and is rejected
        // below.
        String host = uri.getHost();
        String lowerHost = host != null ? host.toLowerCase(Locale.ROOT) : null;
        if (lowerHost == null || StringsKt.isBlank(lowerHost)) {
            throw new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u5fc5\u987b\u5305\u542b\u6709\u6548\u57df\u540d");
        }
        if (uri.getRawUserInfo() != null) {
            throw new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u4e0d\u80fd\u5305\u542b\u8d26\u53f7\u6216\u5bc6\u7801");
        }
        if (uri.getRawQuery() != null || uri.getRawFragment() != null) {
            throw new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u4e0d\u80fd\u5305\u542b\u67e5\u8be2\u53c2\u6570\u6216\u7247\u6bb5");
        }
        String rawPath = uri.getRawPath();
        if (rawPath != null && !StringsKt.isBlank(rawPath) && !Intrinsics.areEqual(uri.getRawPath(), "/")) {
            throw new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u53ea\u9700\u586b\u5199\u57df\u540d\uff0c\u4e0d\u8981\u9644\u52a0\u8def\u5f84");
        }
        // URI.getHost returns IPv6 hosts in brackets, so "[::1]" is stripped to "::1" before the
        // lookup.
        if (!Intrinsics.areEqual(lowerScheme, "https") && !(Intrinsics.areEqual(lowerScheme, "http") && localHosts.contains(StringsKt.removeSurrounding(lowerHost, "[", "]")))) {
            // http on a non-local host gets a different message from any other scheme.
            throw Intrinsics.areEqual(lowerScheme, "http") ? new IllegalArgumentException("\u6b63\u5f0f\u73af\u5883\u4ec5\u5141\u8bb8 HTTPS\uff1b\u672c\u5730\u8c03\u8bd5\u8bf7\u4f7f\u7528 localhost\u3001127.0.0.1 \u6216 10.0.2.2") : new IllegalArgumentException("\u670d\u52a1\u5668\u5730\u5740\u5fc5\u987b\u4ee5 https:// \u5f00\u5934");
        }
        // getPort is -1 when the input gives no port, so default ports add nothing.
        String portSuffix = uri.getPort() >= 0 ? ":" + uri.getPort() : "";
        // IPv6 hosts need brackets in a URL.
        if (lowerHost.indexOf(':') >= 0 && !lowerHost.startsWith("[")) {
            lowerHost = "[" + lowerHost + "]";
        }
        return lowerScheme + "://" + lowerHost + portSuffix + "/";
    }
}
