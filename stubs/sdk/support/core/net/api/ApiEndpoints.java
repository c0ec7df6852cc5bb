// Stand-in for the SDK's endpoints: the pay server's urls on the manifest's base url.
package sdk.support.core.net.api;

import sdk.support.core.util.config.AppConfig;

public final class ApiEndpoints {
    public enum Tag {
        Http_Tag_Pay_Type_Info("/pay/types");

        private final String path;

        Tag(String path) {
            this.path = path;
        }
    }

    public static String getUrl(Tag tag) {
        return AppConfig.getBaseUrl() + tag.path;
    }
}
