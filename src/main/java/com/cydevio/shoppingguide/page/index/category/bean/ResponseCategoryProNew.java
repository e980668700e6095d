/*
 * Response type whose data is the list of first-level categories.
 */
package com.cydevio.shoppingguide.page.index.category.bean;

import com.cydevio.shoppingguide.network.BaseResponse;

import java.util.List;

public class ResponseCategoryProNew extends BaseResponse<List<CategoryLevel1>> {
}
