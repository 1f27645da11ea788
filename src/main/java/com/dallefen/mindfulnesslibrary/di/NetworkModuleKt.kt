/*
 * Registers the network layer as Koin singletons, chaining cache database to DAO, DAO and context
 * to the call factory, that factory to Retrofit, and Retrofit to each service.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.network.di.Network1Module
import org.koin.dsl.module

val networkModule = module {
    single {
        // get() resolves by type on first request, so declaring the DAO before its database works.
        Network1Module().provideCacheDao(database = get())
    }
    single {
        Network1Module().provideCacheDatabase(context = get())
    }
    single {
        Network1Module().provideRetrofit(okhttpFactory = get())
    }
    single {
        Network1Module().provideOkHttpCallFactory(
            context = get(),
            dao = get()
        )
    }

    single {
        // Every service below shares the one Retrofit instance.
        Network1Module().provideAppService(retrofit = get())
    }
    single {
        Network1Module().provideMilestoneService(retrofit = get())
    }
    single {
        Network1Module().provideTaskService(retrofit = get())
    }

    single {
        Network1Module().provideChallengeService(retrofit = get())
    }
    single {
        Network1Module().provideChallengeService(retrofit = get())
    }
    single {
        Network1Module().provideLaunchTaskService(retrofit = get())
    }
}
