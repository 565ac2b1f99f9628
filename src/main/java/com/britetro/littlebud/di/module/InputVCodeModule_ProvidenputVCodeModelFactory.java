/*
 * Supplies IInputVCodeModel instances: get() takes an InputVCodeModelImp from
 * indexModelImpProvider, passes it through InputVCodeModule.providenputVCodeModel, which returns
 * it unchanged, and then rejects null. The static proxy calls the same module method with an
 * instance supplied by the caller and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IInputVCodeModel;
import com.britetro.littlebud.mvp.model.InputVCodeModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InputVCodeModule_ProvidenputVCodeModelFactory implements Factory<IInputVCodeModel> {
  private final InputVCodeModule module;

  /**
   * Yields InputVCodeModelImp and is queried once per get(), so whether callers share one instance
   * depends on this provider.
   */
  private final Provider<InputVCodeModelImp> indexModelImpProvider;

  public InputVCodeModule_ProvidenputVCodeModelFactory(InputVCodeModule module,
      Provider<InputVCodeModelImp> indexModelImpProvider) {
    this.module = module;
    this.indexModelImpProvider = indexModelImpProvider;
  }

  @Override
  public IInputVCodeModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providenputVCodeModel(indexModelImpProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInputVCodeModel> create(InputVCodeModule module,
      Provider<InputVCodeModelImp> indexModelImpProvider) {
    return new InputVCodeModule_ProvidenputVCodeModelFactory(module, indexModelImpProvider);
  }

  /**
   * Proxies {@link InputVCodeModule#providenputVCodeModel(InputVCodeModelImp)}.
   */
  public static IInputVCodeModel proxyProvidenputVCodeModel(InputVCodeModule instance,
      InputVCodeModelImp indexModelImp) {
    return instance.providenputVCodeModel(indexModelImp);
  }
}
