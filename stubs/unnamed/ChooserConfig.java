// Replacement for the folder-chooser library's configuration (the library needs com.gu:option,
// which is not served): the title and whether new folders may be made.
package unnamed;

public class ChooserConfig {
    String title;
    boolean newFolderEnabled;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ChooserConfig config = new ChooserConfig();

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setNewFolderEnabled(boolean enabled) {
            config.newFolderEnabled = enabled;
            return this;
        }

        public ChooserConfig build() {
            return config;
        }
    }
}
