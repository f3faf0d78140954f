// Replacement for com.github.florent37:viewanimator's AnimationListener, which is not served:
// only the callback this app uses.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}
