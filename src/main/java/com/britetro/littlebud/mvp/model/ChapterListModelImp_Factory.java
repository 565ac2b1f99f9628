/*
 * Dagger factory in which each get call builds a new ChapterListModelImp and runs the stored
 * members injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChapterListModelImp_Factory implements Factory<ChapterListModelImp> {
  private final MembersInjector<ChapterListModelImp> chapterListModelImpMembersInjector;

  public ChapterListModelImp_Factory(MembersInjector<ChapterListModelImp> chapterListModelImpMembersInjector) {
    this.chapterListModelImpMembersInjector = chapterListModelImpMembersInjector;
  }

  @Override
  public ChapterListModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(chapterListModelImpMembersInjector, new ChapterListModelImp());
  }

  public static Factory<ChapterListModelImp> create(
      MembersInjector<ChapterListModelImp> chapterListModelImpMembersInjector) {
    return new ChapterListModelImp_Factory(chapterListModelImpMembersInjector);
  }
}
