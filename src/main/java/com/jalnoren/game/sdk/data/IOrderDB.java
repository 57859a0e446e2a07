/*
 * Declares order storage on OrderInfo records beyond IDatabase's insert and findAll: inserting an
 * SDKOrderData for a user, lookups by user or order id, updates of state, paid flag and pay type
 * that return an OrderInfo, and deletions by order id, id list, user or completed state.
 */
package com.jalnoren.game.sdk.data;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.data.entity.OrderInfo;

import java.util.List;

/**
 * <p>Title: IOrderDB.java</p>
 * <p>Description: Order Database Interface</p>
 *
 */

public interface IOrderDB extends IDatabase<OrderInfo> {
    OrderInfo updateOrder(String orderId, int state, int paid);

    void deleteByOrderId(String orderId);

    void deleteByOrderId(List<String> orderIds);

    void deleteByUid(int uid);

    OrderInfo updateOrderPayType(String orderId, int payType);

    void deleteCompletedOrder(int userId);

    long insert(int userId, SDKOrderData order);

    List<OrderInfo> findByUid(int userId);

    OrderInfo findByOrderId(String orderId);
}
