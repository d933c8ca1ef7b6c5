/*
 * Marks interceptors that InterceptorChain.setProfile hands a Profile to.
 */
package app.interceptor;

import com.brirotro.sdk.model.Profile;

public interface ProfileAware {
    void setProfile(Profile profile);
}
