/*
 * Builds UserServiceRepo objects for Dagger. get pulls a UserService from the held provider and
 * passes it to the repo constructor through newInstance. The static create method only wraps a
 * provider and resolves nothing.
 */
package net.sylavel.witti.launcher.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserServiceRepo_Factory implements Factory<UserServiceRepo> {
  private final Provider<UserService> userServiceProvider;

  public UserServiceRepo_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserServiceRepo get() {
    // Each call builds a new repo around the UserService the provider returns at that moment.
    return newInstance(userServiceProvider.get());
  }

  public static UserServiceRepo_Factory create(Provider<UserService> userServiceProvider) {
    return new UserServiceRepo_Factory(userServiceProvider);
  }

  public static UserServiceRepo newInstance(UserService userService) {
    return new UserServiceRepo(userService);
  }
}
