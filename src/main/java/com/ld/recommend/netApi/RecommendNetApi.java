/*
 * An empty interface with no methods, so implementing it adds nothing.
 */
package com.ld.recommend.netApi;

public interface RecommendNetApi {
}
