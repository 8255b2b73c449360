/*
 * Builds UpdateService objects for Dagger. On each get call it pulls a KtorClient from the held
 * provider and hands it to the UpdateService constructor through newInstance. Calling create only
 * wraps the provider, so nothing is resolved until get runs.
 */
package net.sylavel.witti.launcher.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.sylavel.witti.launcher.network.KtorClient;

public final class UpdateService_Factory implements Factory<UpdateService> {
  private final Provider<KtorClient> ktorClientProvider;

  public UpdateService_Factory(Provider<KtorClient> ktorClientProvider) {
    this.ktorClientProvider = ktorClientProvider;
  }

  @Override
  public UpdateService get() {
    // The provider is queried anew on each call, so each UpdateService gets whatever KtorClient
    // that binding yields.
    return newInstance(ktorClientProvider.get());
  }

  public static UpdateService_Factory create(Provider<KtorClient> ktorClientProvider) {
    return new UpdateService_Factory(ktorClientProvider);
  }

  public static UpdateService newInstance(KtorClient ktorClient) {
    return new UpdateService(ktorClient);
  }
}
