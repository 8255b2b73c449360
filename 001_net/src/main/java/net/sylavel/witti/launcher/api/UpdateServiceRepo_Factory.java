/*
 * Builds UpdateServiceRepo objects for Dagger. Each get call asks the held provider for an
 * UpdateService and passes it to newInstance, which calls the repo constructor. Code that already
 * holds an UpdateService can call newInstance directly and skip the provider.
 */
package net.sylavel.witti.launcher.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateServiceRepo_Factory implements Factory<UpdateServiceRepo> {
  /**
   * The dependency is resolved only when get runs, not when the factory is built.
   */
  private final Provider<UpdateService> updateServiceProvider;

  public UpdateServiceRepo_Factory(Provider<UpdateService> updateServiceProvider) {
    this.updateServiceProvider = updateServiceProvider;
  }

  @Override
  public UpdateServiceRepo get() {
    // Makes a new repo on every call; any reuse depends on how Dagger scopes this binding.
    return newInstance(updateServiceProvider.get());
  }

  public static UpdateServiceRepo_Factory create(Provider<UpdateService> updateServiceProvider) {
    return new UpdateServiceRepo_Factory(updateServiceProvider);
  }

  public static UpdateServiceRepo newInstance(UpdateService updateService) {
    return new UpdateServiceRepo(updateService);
  }
}
