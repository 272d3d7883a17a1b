// Stand-in for the vivo push client's config and its builder.
package com.vivo.push;

public class f_2 {
    public boolean agreePrivacyStatement;

    public static class a_2 {
        private final f_2 config = new f_2();

        public a_2 a(boolean agreePrivacyStatement) {
            config.agreePrivacyStatement = agreePrivacyStatement;
            return this;
        }

        public f_2 a() {
            return config;
        }
    }
}
