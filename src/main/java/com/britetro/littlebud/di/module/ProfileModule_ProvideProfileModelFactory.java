/*
 * Dagger factory for IProfileModel: each get() takes a ProfileModelImp from modelProvider, passes
 * it through ProfileModule.provideProfileModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IProfileModel;
import com.britetro.littlebud.mvp.model.ProfileModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileModelFactory implements Factory<IProfileModel> {
  private final ProfileModule module;

  private final Provider<ProfileModelImp> modelProvider;

  public ProfileModule_ProvideProfileModelFactory(
      ProfileModule module, Provider<ProfileModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IProfileModel get() {
    // The provider is queried on every get(); because the module returns its argument as is, a
    // null from the provider becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProfileModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProfileModel> create(
      ProfileModule module, Provider<ProfileModelImp> modelProvider) {
    return new ProfileModule_ProvideProfileModelFactory(module, modelProvider);
  }

  /** Proxies {@link ProfileModule#provideProfileModel(ProfileModelImp)}. */
  public static IProfileModel proxyProvideProfileModel(
      ProfileModule instance, ProfileModelImp model) {
    // Passes the given model straight through the module, skipping the null check done in get().
    return instance.provideProfileModel(model);
  }
}
