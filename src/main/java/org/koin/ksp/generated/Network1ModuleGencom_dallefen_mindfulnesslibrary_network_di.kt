/*
 * Registers the network and cache objects of Network1Module with Koin as lazily created
 * singletons, each built by one of its provide methods. Retrofit and its Call.Factory are resolved
 * through a chain: the Context gives the CacheDatabase, which gives the CacheDao. The Context and
 * CacheDao together give the OkHttp Call.Factory, which gives Retrofit. Every service is then
 * built from that one Retrofit.
 */
package org.koin.ksp.generated

import org.koin.dsl.bind

/**
 * Because this is a getter, each read builds a new Module with its own Network1Module instance.
 */
public val com_dallefen_mindfulnesslibrary_network_di_Network1Module : org.koin.core.module.Module get() = org.koin.dsl.module(createdAtStart = false) {
		val moduleInstance = com.dallefen.mindfulnesslibrary.network.di.Network1Module()

		// Koin resolves dependencies by type when first requested, so declaring the DAO before its
		// database is fine.
		single { _ -> moduleInstance.provideCacheDao( get<com.dallefen.mindfulnesslibrary.db.CacheDatabase>() ) } bind(com.dallefen.mindfulnesslibrary.db.CacheDao::class)

		single { _ -> moduleInstance.provideCacheDatabase( get<android.content.Context>() ) } bind(com.dallefen.mindfulnesslibrary.db.CacheDatabase::class)

		single { _ -> moduleInstance.provideRetrofit( get<okhttp3.Call.Factory>() ) } bind(retrofit2.Retrofit::class)

		single { _ -> moduleInstance.provideOkHttpCallFactory( get<android.content.Context>(), get<com.dallefen.mindfulnesslibrary.db.CacheDao>() ) } bind(okhttp3.Call.Factory::class)

		single { _ -> moduleInstance.provideAppService( get<retrofit2.Retrofit>() ) } bind(com.dallefen.mindfulnesslibrary.network.service.AppService::class)

		single { _ -> moduleInstance.provideMilestoneService( get<retrofit2.Retrofit>() ) } bind(com.dallefen.mindfulnesslibrary.network.service.MilestoneService::class)

		single { _ -> moduleInstance.provideTaskService( get<retrofit2.Retrofit>() ) } bind(com.dallefen.mindfulnesslibrary.network.service.TaskService::class)

		single { _ -> moduleInstance.provideChallengeService( get<retrofit2.Retrofit>() ) } bind(com.dallefen.mindfulnesslibrary.network.service.ChallengeService::class)

		// The launch task service is registered as TaskApi, separate from TaskService.
		single { _ -> moduleInstance.provideLaunchTaskService( get<retrofit2.Retrofit>() ) } bind(com.dallefen.mindfulnesslibrary.network.service.TaskApi::class)

}

/**
 * Gives Network1Module instances direct access to the same generated module.
 */
public val com.dallefen.mindfulnesslibrary.network.di.Network1Module.module : org.koin.core.module.Module get() = com_dallefen_mindfulnesslibrary_network_di_Network1Module
