/*
 * Declares a Retrofit service interface that maps the app's backend HTTP calls to methods;
 * Retrofit builds the implementation at runtime from the annotations. Each method returns an
 * RxJava 1 Observable, so no request goes out until something subscribes. Most payloads arrive
 * wrapped in ResponseBase<T>, but the two methods at the end target an absolute external host and
 * return their raw response types. Relative paths without a leading slash resolve under the base
 * URL's path, while the two that start with "/" resolve from the host root and drop any base path.
 * The work-order families (Tsd, Pxd, Sgd, Xcd, Kcd) each repeat a pattern: they fetch the order,
 * fetch its processing record, then insert, process and commit through endpoints under one shared
 * path root.
 */
package com.lanvalor.ywb.network;

import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.ChargeSumStatusEntity;
import com.lanvalor.ywb.network.res.MainNameItemEntity;
import com.lanvalor.ywb.network.res.OperatorListRes;
import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.res.TestResponse;
import com.lanvalor.ywb.network.res.UserDataListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.VzPoiSearchRes;
import com.lanvalor.ywb.network.res.VzReverse;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeConfigRes;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.CheckVersionRes;
import com.lanvalor.ywb.network.res.home1.Home1StatusSumOrder;
import com.lanvalor.ywb.network.res.home1.MenuItemChild;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.PrincipalsByCityIdDetail;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.SummarySumRes;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail;
import com.lanvalor.ywb.network.res.login.LoginResponse;
import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO;
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.lanvalor.ywb.network.res.sale.SaleHasItemDetail;
import com.lanvalor.ywb.network.res.sale.SaleHasItemUrl;
import com.lanvalor.ywb.network.res.sale.SaleHasListRes;
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ISignModel {

    // 登录接口
    @POST("app/account/login")
    Observable<ResponseBase<LoginResponse>> login(@Body Map<String, Object> map);

    // 上传钉钉码
    @POST("app/account/dingtalkAuthLogin")
    Observable<ResponseBase<LoginResponse>> loginByDinDin(@QueryMap Map<String, Object> map);

    // 获取测试数据
    @GET("/recover/baseConfig/queryHomeData")
    Observable<ResponseBase<TestResponse>> getTestData(@QueryMap Map<String, Object> map);

    @POST("/test/test")
    Observable<ResponseBase<TestResponse>> getPostTestData(@QueryMap Map<String, Object> map);

    // 上传文件
    @Multipart
    @POST("app/order/uploadImage")
    Observable<ResponseBase<String>> uploadFile(@Part MultipartBody.Part file);

    // 获取主体公司
    @GET("app/order/getAttachmentMainInfoList")
    Observable<ResponseBase<List<MainNameItemEntity>>> getMainNameList();

    // 获取人员
    @GET("app/order/getMaintenanceEmployeeInfoList")
    Observable<ResponseBase<List<PersonListEntity>>> getPersonList();

    // 获取故障列表
    @GET("app/order/getOrderConfigTree/{repairType}")
    Observable<ResponseBase<List<ProblemListEntity.ItemBean>>> getProblemOrFault(@Path("repairType") String repairType);

    // 获取规则列表
    @GET("app/order/getRuleList/{parkGuid}")
    Observable<ResponseBase<List<RuleListEntity>>> getRuleList(@Path("parkGuid") String parkGuid);

    // 获取城市列表
    @GET("app/tools/getCityList")
    Observable<ResponseBase<List<String>>> getCityList();

    /**
     * cityId is inserted as a single encoded path segment, so a "/" inside the value is escaped
     * rather than creating a new segment.
     */
    @GET("app/tools/getChargingStationList/{cityId}")
    Observable<ResponseBase<List<ChargeListEntity>>> getChargeList(@Path("cityId") String cityId);

    // 提交工单
    @POST("app/maintenanceOrder/completeOrder")
    Observable<ResponseBase<String>> orderComplete(@Body Map<String, Object> map);

    // 提交告警工单
    @POST("app/systemWarnOrder/completeOrder")
    Observable<ResponseBase<String>> orderWareComplete(@Body Map<String, Object> map);

    /**
     * Same body map shape as orderComplete, but it targets the processOrder step under the
     * maintenance-order root; the converter serializes the Map as the request body.
     */
    @POST("app/maintenanceOrder/processOrder")
    Observable<ResponseBase<String>> processOrder(@Body Map<String, Object> map);

    /**
     * Warning-order counterpart of processOrder; the two differ only in the path root, so callers
     * choose the root by order kind.
     */
    @POST("app/systemWarnOrder/processOrder")
    Observable<ResponseBase<String>> processWarnOrder(@Body Map<String, Object> map);

    /**
     * parkGuid is placed in the path, so an empty string yields a path ending in "getParkInfo/",
     * which is a different URL.
     */
    @GET("app/order/getParkInfo/{parkGuid}")
    Observable<ResponseBase<ParkDetail>> getParkDetail(@Path("parkGuid") String parkGuid);

    /**
     * The station id is sent as a String path segment here, while the pile endpoints below take
     * numeric long ids.
     */
    @GET("app/energy/station/station/detail/{id}")
    Observable<ResponseBase<ChargeDetail>> getChargeDetail(@Path("id") String id);

    /**
     * Takes no parameters; the server works out which parks belong to the current user from
     * whatever the HTTP client attaches to every request.
     */
    @GET("app/order/current/parks")
    Observable<ResponseBase<List<UserParkListEntity>>> getUserParkList();

    /**
     * The query map is passed through unchanged as query parameters, so its keys must match the
     * server's parameter names.
     */
    @GET("app/account/checkVersion")
    Observable<ResponseBase<CheckVersionRes>> checkVer(@QueryMap Map<String, Object> map);

    /**
     * listHome1Order1 through listHome1Order4 share the AllMyOrder result and a free-form query
     * map, and differ only in the list path they request.
     */
    @GET("app/order/myCreateOrder")
    Observable<ResponseBase<AllMyOrder>> listHome1Order1(@QueryMap Map<String, Object> map);

    /**
     * Orders sent to production, with the same query-map contract as listHome1Order1.
     */
    @GET("app/order/mySendToProductionOrder")
    Observable<ResponseBase<AllMyOrder>> listHome1Order2(@QueryMap Map<String, Object> map);

    /**
     * Orders sent to after-market, with the same query-map contract.
     */
    @GET("app/order/mySendToAfterMarket")
    Observable<ResponseBase<AllMyOrder>> listHome1Order3(@QueryMap Map<String, Object> map);

    /**
     * Orders sent to maintenance, with the same query-map contract.
     */
    @GET("app/order/mySendToMaintenance")
    Observable<ResponseBase<AllMyOrder>> listHome1Order4(@QueryMap Map<String, Object> map);

    /**
     * listHomeOrder1 and listHomeOrder2 also parse into AllMyOrder, so a single list adapter can
     * render any of these order lists.
     */
    @GET("app/order/myAllOrder")
    Observable<ResponseBase<AllMyOrder>> listHomeOrder1(@QueryMap Map<String, Object> map);

    /**
     * Orders waiting to be received; the paging and filter keys come entirely from the caller's
     * map.
     */
    @GET("app/order/toReceiveOrder")
    Observable<ResponseBase<AllMyOrder>> listHomeOrder2(@QueryMap Map<String, Object> map);

    // 待审核列表
    @GET("app/maintenanceOrder/toAauditOrder")
    Observable<ResponseBase<AllMyOrder>> listAudioData(@QueryMap Map<String, Object> map);

    /**
     * Sale-order list; it shares the AllMyOrder shape with the maintenance lists above.
     */
    @GET("app/order/getSaleOrderListByPage")
    Observable<ResponseBase<AllMyOrder>> listHomeOrderData(@QueryMap Map<String, Object> map);

    /**
     * dataType fills the path and orderType becomes a query parameter; for example, dataType 1 and
     * orderType 2 request app/order/orderTotal/1?orderType=2.
     */
    @GET("app/order/orderTotal/{dataType}")
    Observable<ResponseBase<Home1StatusSumOrder>> homeStatusSum(@Path("dataType") int dataType, @Query("orderType") int orderType);

    /**
     * Overload of homeStatusSum that Java picks when a Map is passed; it calls a different
     * endpoint but parses into the same Home1StatusSumOrder.
     */
    @GET("app/order/saleOrderTotalByToken")
    Observable<ResponseBase<Home1StatusSumOrder>> homeStatusSum(@QueryMap Map<String, Object> map);

    // 添加充电桩
    @POST("app/tools/addPile")
    Observable<ResponseBase<String>> addChargeItem(@Body Map<String, Object> map);

    /**
     * Editing a pile posts the whole field map; addChargeItem sends a map of the same kind to
     * addPile.
     */
    @POST("app/tools/edit")
    Observable<ResponseBase<String>> editChargeItem(@Body Map<String, Object> map);

    /**
     * Uses the DELETE verb with a numeric pileId; a long such as 42 becomes the segment "42".
     */
    @DELETE("app/tools/deletePile/{pileId}")
    Observable<ResponseBase<String>> delChargeItem(@Path("pileId") long pileId);

    /**
     * Binds a pile using the fields in the body map; unBindChargeItem reverses it by pileId alone.
     */
    @POST("app/tools/bindPile")
    Observable<ResponseBase<String>> bindChargeItem(@Body Map<String, Object> map);

    // 完整地址由调用方传入
    @GET()
    Observable<ResponseBase<String>> restartCharge(@Url String url);

    /**
     * The telephone number travels as an encoded path segment on a POST with no body.
     */
    @POST("app/tools/unbindTelephone/{telephone}")
    Observable<ResponseBase<String>> unBindPhone(@Path("telephone") String telephone);

    // 获取充电桩列表
    @GET("app/tools/getChargingPileList")
    Observable<ResponseBase<List<ChargeItemEntity>>> getChargeItemList(@Query("stationId") String stationId, @Query("bind") boolean bind);

    /**
     * Returns the meter status for one station as a single object, not a list.
     */
    @GET("app/tools/queryElcMeterInfo/{stationId}")
    Observable<ResponseBase<ChargeSumStatusEntity>> getChargeSumStatus(@Path("stationId") String stationId);

    // 获取充电桩配置
    @GET("app/tools/pileConfig")
    Observable<ResponseBase<List<ChargeConfigRes>>> getChargeConfigList();

    /**
     * Binds a meter using the fields in the body map, next to bindChargeItem, which binds an
     * individual pile.
     */
    @POST("app/tools/bindMeter")
    Observable<ResponseBase<String>> bindSumCharge(@Body Map<String, Object> map);

    /**
     * Unbinds with a GET on unBindPile, while delChargeItem removes the pile with DELETE on
     * deletePile; both take the same long pileId.
     */
    @GET("app/tools/unBindPile/{pileId}")
    Observable<ResponseBase<String>> unBindChargeItem(@Path("pileId") long pileId);

    // 创建单
    @POST("app/maintenanceOrder/insertOrder")
    Observable<ResponseBase<String>> insertOrder(@Body Map<String, Object> map);

    // 接受单
    @POST("app/order/receiveOrder/{orderId}/1")
    Observable<ResponseBase<String>> receiveOrder(@Path("orderId") long orderId);

    // 开始执行单
    @POST("app/order/startOrder/{orderId}/1")
    Observable<ResponseBase<String>> startOrder(@Path("orderId") long orderId, @QueryMap Map<String, Object> map);

    // 提交到生产部
    @POST("app/order/sendToProduction/{orderId}/1")
    Observable<ResponseBase<String>> sendToProduction(@Path("orderId") long orderId);

    /**
     * Unlike the other order actions it has no trailing "/1" segment, and it sends a body map
     * together with the path id.
     */
    @POST("app/order/sendToOther/{orderId}")
    Observable<ResponseBase<String>> sendToOther(@Path("orderId") long orderId, @Body Map<String, Object> map);

    // 修改备注
    @POST("app/order/remarkOrder/{orderId}/1")
    Observable<ResponseBase<String>> postJdEditRemark(@Path("orderId") long orderId, @QueryMap Map<String, Object> map);

    // 工单处理记录
    @GET("app/order/orderProcessRecord/{orderId}")
    Observable<ResponseBase<ArrayList<OrderJdItem>>> getOrderJdList(@Path("orderId") long orderId);

    /**
     * Fetches the evaluation for one order; the orderId is rendered as a plain decimal segment.
     */
    @GET("app/order/getEvaluation/{orderId}")
    Observable<ResponseBase<OrderEvaluation>> getEvaluation(@Path("orderId") long orderId);

    /**
     * Both path parts come from the caller, so type selects the endpoint under app/order; type "x"
     * with orderId 5 requests app/order/x/5.
     */
    @GET("app/order/{type}/{orderId}")
    Observable<ResponseBase<List<OrderSaleItemVO>>> getOrderSaleList(@Path("type") String type, @Path("orderId") long orderId);

    /**
     * remark and auditPass travel as query parameters; the boolean renders as "true" or "false",
     * and a null remark drops the remark parameter.
     */
    @POST("app/maintenanceOrder/saleAuditOrder/{orderId}/1")
    Observable<ResponseBase<String>> saleAuditOrder(@Path("orderId") long orderId, @Query("remark") String remark, @Query("auditPass") boolean pass);

    /**
     * Same parameter contract as saleAuditOrder, on the supply-audit path instead.
     */
    @POST("app/maintenanceOrder/supplyAuditOrder/{orderId}/1")
    Observable<ResponseBase<String>> supplyAuditOrder(@Path("orderId") long orderId, @Query("remark") String remark, @Query("auditPass") boolean pass);

    /**
     * Notification list; the message type and paging go in the query map.
     */
    @GET("app/msg/query")
    Observable<ResponseBase<NotifyListRes>> listNotifyByType(@QueryMap Map<String, Object> map);

    /**
     * Returns the menu tree for the current token as a list of MenuItemChild nodes.
     */
    @GET("app/account/getMenuForToken")
    Observable<ResponseBase<List<MenuItemChild>>> getMenuForToken();

    /**
     * Posts the push-service device id in a body map so the server can address notifications to
     * this device.
     */
    @POST("app/account/saveAliDeviceId")
    Observable<ResponseBase<String>> pushAliDeviceId(@Body Map<String, Object> map);

    /**
     * Marks one message read; msgId is a String path segment, whereas summaryUpdateNotify marks a
     * whole type using an int.
     */
    @GET("app/msg/updateReadStatus/{msgId}")
    Observable<ResponseBase<String>> updateReadStatus(@Path("msgId") String msgId);

    /**
     * Tsd fetches use the app/debug root: the bare id returns the order, and the finish/ prefix
     * returns its processing record.
     */
    @GET("app/debug/{orderId}")
    Observable<ResponseBase<TsdOrderDetail>> getTsdOrderDetail(@Path("orderId") long orderId);

    /**
     * Processing record for a Tsd order, parsed into TsdProcessOrderDetail, whose nested VOs are
     * the bodies of the process and complete calls.
     */
    @GET("app/debug/finish/{orderId}")
    Observable<ResponseBase<TsdProcessOrderDetail>> getTsdProcessDetail(@Path("orderId") long orderId);

    /**
     * Pxd fetches use the app/debugTraining root, with the same order-versus-finish split as Tsd.
     */
    @GET("app/debugTraining/{orderId}")
    Observable<ResponseBase<PxdOrderDetail>> getPxdOrderDetail(@Path("orderId") long orderId);

    /**
     * Processing record for a Pxd order, whose nested VOs are reused as request bodies below.
     */
    @GET("app/debugTraining/finish/{orderId}")
    Observable<ResponseBase<PxdProcessOrderDetail>> getPxdProcessDetail(@Path("orderId") long orderId);

    /**
     * Sgd fetches use the app/constructionAcceptance root, following the same pattern.
     */
    @GET("app/constructionAcceptance/{orderId}")
    Observable<ResponseBase<SgdOrderDetail>> getSgdOrderDetail(@Path("orderId") long orderId);

    /**
     * Processing record for an Sgd order.
     */
    @GET("app/constructionAcceptance/finish/{orderId}")
    Observable<ResponseBase<SgdProcessOrderDetail>> getSgdProcessDetail(@Path("orderId") long orderId);

    /**
     * Xcd fetches use the app/patrol root; its processing record is sent back whole, not through a
     * nested VO.
     */
    @GET("app/patrol/{orderId}")
    Observable<ResponseBase<XcdOrderDetail>> getXcdOrderDetail(@Path("orderId") long orderId);

    /**
     * Processing record for an Xcd order, also used directly as the body of processXcdOrder and
     * completeXcdOrder.
     */
    @GET("app/patrol/finish/{orderId}")
    Observable<ResponseBase<XcdProcessOrderDetail>> getXcdProcessDetail(@Path("orderId") long orderId);

    /**
     * Kcd uses getOrder and getOrderDetail paths under app/exploredOrder instead of the finish/
     * prefix.
     */
    @GET("app/exploredOrder/getOrder/{orderId}")
    Observable<ResponseBase<KcdOrderDetail>> getKcdOrderDetail(@Path("orderId") long orderId);

    /**
     * Processing record for a Kcd order; its ExploredOrderDetailVO and ExploredEnergyOrderDetailVO
     * are the bodies of the two Kcd process and complete variants.
     */
    @GET("app/exploredOrder/getOrderDetail/{orderId}")
    Observable<ResponseBase<KcdProcessOrderDetail>> getKcdProcessDetail(@Path("orderId") long orderId);

    /**
     * Takes no parameters and returns the project list used when filling in a Kcd order.
     */
    @GET("app/exploredOrder/getProjectInfoList")
    Observable<ResponseBase<List<KcdProjectItem>>> getKcdSuggestProjectList();

    /**
     * 告警处理详情
     */
    @GET("app/systemWarnOrder/getOrder/{orderId}")
    Observable<ResponseBase<OrderDetail>> getWarnOrderDetail(@Path("orderId") long orderId);

    /**
     * 处理工单详情
     */
    @GET("app/maintenanceOrder/getOrderDetail/{orderId}")
    Observable<ResponseBase<ProcessOrderDetail>> getProcessDetail(@Path("orderId") long orderId);

    /**
     * 维保工单详情
     */
    @GET("app/maintenanceOrder/getOrder/{orderId}")
    Observable<ResponseBase<OrderDetail>> getOrderDetail(@Path("orderId") long orderId);

    /**
     * 告警处理工单详情
     */
    @GET("app/systemWarnOrder/getOrderDetail/{orderId}")
    Observable<ResponseBase<ProcessOrderDetail>> getWarnProcessDetail(@Path("orderId") long orderId);

    /**
     * PUT to the bare root creates a Tsd order from a typed body; the converter serializes the
     * object, not a Map.
     */
    @PUT("app/debug")
    Observable<ResponseBase<String>> insertTsdOrder(@Body TsdOrderDetail map);

    /**
     * Creates a Pxd order from its typed detail object.
     */
    @PUT("app/debugTraining")
    Observable<ResponseBase<String>> insertPxdOrder(@Body PxdOrderDetail map);

    /**
     * Creates an Sgd order from its typed detail object.
     */
    @PUT("app/constructionAcceptance")
    Observable<ResponseBase<String>> insertSgdOrder(@Body SgdOrderDetail map);

    /**
     * Creates an Xcd order from its typed detail object.
     */
    @PUT("app/patrol")
    Observable<ResponseBase<String>> insertXcdOrder(@Body XcdOrderDetail map);

    /**
     * Saves Tsd progress under detail/{orderId}; the matching commit path adds /commit and the
     * isLocationExact flag.
     */
    @PUT("app/debug/detail/{orderId}")
    Observable<ResponseBase<String>> processTsdOrder(@Path("orderId") long orderId, @Body TsdProcessOrderDetail.DebugDetailVO map);

    /**
     * Saves Pxd progress with the DebugTrainingDetailVO body.
     */
    @PUT("app/debugTraining/detail/{orderId}")
    Observable<ResponseBase<String>> processPxdOrder(@Path("orderId") long orderId, @Body PxdProcessOrderDetail.DebugTrainingDetailVO map);

    /**
     * Saves Sgd progress with the ConstructionAcceptanceDetailVO body.
     */
    @PUT("app/constructionAcceptance/detail/{orderId}")
    Observable<ResponseBase<String>> processSgdOrder(@Path("orderId") long orderId, @Body SgdProcessOrderDetail.ConstructionAcceptanceDetailVO map);

    /**
     * Saves Xcd progress using the whole XcdProcessOrderDetail as the body.
     */
    @PUT("app/patrol/detail/{orderId}")
    Observable<ResponseBase<String>> processXcdOrder(@Path("orderId") long orderId, @Body XcdProcessOrderDetail map);

    /**
     * Kcd saves use POST with no orderId path segment, so only the body is sent.
     */
    @POST("app/exploredOrder/processOrder")
    Observable<ResponseBase<String>> processKcdOrder(@Body KcdProcessOrderDetail.ExploredOrderDetailVO map);

    /**
     * Station-level Tsd progress, saved under station/detail with the DebugStationDetailVO body.
     */
    @PUT("app/debug/station/detail/{orderId}")
    Observable<ResponseBase<String>> processTsdStationOrder(@Path("orderId") long orderId, @Body TsdProcessOrderDetail.DebugStationDetailVO map);

    /**
     * Station-level Pxd progress, saved under station/detail.
     */
    @PUT("app/debugTraining/station/detail/{orderId}")
    Observable<ResponseBase<String>> processPxdStationOrder(@Path("orderId") long orderId, @Body PxdProcessOrderDetail.DebugTrainingStationDetailVO map);

    /**
     * Station-level Sgd progress, saved under station/detail.
     */
    @PUT("app/constructionAcceptance/station/detail/{orderId}")
    Observable<ResponseBase<String>> processSgdStationOrder(@Path("orderId") long orderId, @Body SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO map);

    /**
     * Energy-order variant of processKcdOrder, with the ExploredEnergyOrderDetailVO body.
     */
    @POST("app/exploredOrder/processEnergyOrder")
    Observable<ResponseBase<String>> processKcdOrder1(@Body KcdProcessOrderDetail.ExploredEnergyOrderDetailVO map);

    /**
     * Kcd creation is a POST to insertOrder, not a PUT to the root as with the other order types.
     */
    @POST("app/exploredOrder/insertOrder")
    Observable<ResponseBase<String>> insertKcdOrder(@Body KcdOrderDetail map);

    /**
     * The boolean becomes a path segment, so orderId 42 with true requests
     * app/debug/detail/commit/42/true.
     */
    @PUT("app/debug/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completeTsdOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body TsdProcessOrderDetail.DebugDetailVO map);

    /**
     * Commits a Pxd order, with the same orderId and isLocationExact path layout.
     */
    @PUT("app/debugTraining/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completePxdOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body PxdProcessOrderDetail.DebugTrainingDetailVO map);

    /**
     * Commits an Sgd order, with the same path layout.
     */
    @PUT("app/constructionAcceptance/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completeSgdOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body SgdProcessOrderDetail.ConstructionAcceptanceDetailVO map);

    /**
     * Commits an Xcd order, with the whole process record as the body.
     */
    @PUT("app/patrol/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completeXcdOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body XcdProcessOrderDetail map);

    /**
     * Commits a Kcd order through POST, with no path parameters.
     */
    @POST("app/exploredOrder/completeOrder")
    Observable<ResponseBase<String>> completeKcdOrder(@Body KcdProcessOrderDetail.ExploredOrderDetailVO map);

    /**
     * Commits station-level Tsd work, with the same two path parameters.
     */
    @PUT("app/debug/station/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completeTsdStationOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body TsdProcessOrderDetail.DebugStationDetailVO map);

    /**
     * Commits station-level Pxd work.
     */
    @PUT("app/debugTraining/station/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completePxdStationOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body PxdProcessOrderDetail.DebugTrainingStationDetailVO map);

    /**
     * Commits station-level Sgd work.
     */
    @PUT("app/constructionAcceptance/station/detail/commit/{orderId}/{isLocationExact}")
    Observable<ResponseBase<String>> completeSgdStationOrder(@Path("orderId") long orderId, @Path("isLocationExact") boolean isLocationExact, @Body SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO map);

    /**
     * Commits a Kcd energy order, matching processKcdOrder1.
     */
    @POST("app/exploredOrder/completeEnergyOrder")
    Observable<ResponseBase<String>> completeKcdOrder1(@Body KcdProcessOrderDetail.ExploredEnergyOrderDetailVO map);

    /**
     * attachmentName filters the list; passing null omits the parameter entirely.
     */
    @GET("app/attachment/getAttachmentInfoList")
    Observable<ResponseBase<List<AllSaleItemVO>>> getAllSaleList(@Query("attachmentName") String attachmentName);
    /**
     * Same filter and result type as getAllSaleList, but against the per-person attachment list.
     */
    @GET("app/personAttachmentInfo/getPersonAttachmentInfoList")
    Observable<ResponseBase<List<AllSaleItemVO>>> getPersonAllSaleList(@Query("attachmentName") String attachmentName);

    /**
     * The attachment id goes in the path and the image URL as a query value, which Retrofit
     * percent-encodes.
     */
    @GET("app/personAttachmentInfo/checkInventoryChange/{id}")
     Observable<ResponseBase<String>> checkInventoryChange(@Path("id") long attachmentId, @Query("imgUrl") String imgUrl);

    /**
     * Returns attachment records grouped by month; a month string from this list keys
     * getHasSaleItem and getHasSaleItemUrl.
     */
    @GET("app/subAttachmentInfo/getSubAttachmentInfoListGroupByMonth")
    Observable<ResponseBase<List<SaleHasListRes>>> getHasSaleList();

    /**
     * Restarts a pile by its number in the path, while restartCharge calls a full URL built by the
     * caller.
     */
    @POST("app/tools/reboot/{pileNum}")
    Observable<ResponseBase<String>> restartCharge1(@Path("pileNum") String pileNum);

    /**
     * monthStr is used as a path segment here but as a query parameter in getHasSaleItemUrl.
     */
    @GET("app/subAttachmentInfo/getSubAttachmentCompleteInfo/{monthStr}")
     Observable<ResponseBase<SaleHasItemDetail>> getHasSaleItem(@Path("monthStr") String monthStr);

    /**
     * Returns the URL entries for one month, passed as a query parameter.
     */
    @GET("app/subAttachmentInfo/getSubAttachmentInfoList")
    Observable<ResponseBase<List<SaleHasItemUrl>>> getHasSaleItemUrl(@Query("monthStr") String monthStr);

    /**
     * Returns the notification summary counts as one object.
     */
    @GET("app/msg/summary")
     Observable<ResponseBase<SummarySumRes>> summaryNotify();

    /**
     * Marks every message of one type as read, using an int type in the path.
     */
    @GET("app/msg/updateTypeReadStatus/{msgType}")
    Observable<ResponseBase<String>> summaryUpdateNotify(@Path("msgType") int msgType);

    /**
     * Returns the technicians for the current token.
     */
    @GET("app/order/getTechnicianInfoListByToken")
    Observable<ResponseBase<List<UserDataListEntity>>> getUserDataList();

    /**
     * Paged inventory-change list; the page and filter keys come from the query map.
     */
    @GET("app/personAttachmentInfo/getPersonAttachmentInventoryChangeInfoListByPage")
    Observable<ResponseBase<SaleJdItemRes>> getSaleJdList(@QueryMap Map<String, Object> map);

    /**
     * Same request shape and result type as getSaleJdList, against the total-list path.
     */
    @GET("app/personAttachmentInfo/getTotalPersonAttachmentInventoryChangeInfoListByPage")
    Observable<ResponseBase<SaleJdItemRes>> getSaleSureList(@QueryMap Map<String, Object> map);

    /**
     * Generic order audit with the same remark and auditPass query contract as saleAuditOrder.
     */
    @POST("app/order/auditOrder/{orderId}/1")
    Observable<ResponseBase<String>> auditOrder(@Path("orderId") long orderId, @Query("remark") String remark, @Query("auditPass") boolean pass);

    /**
     * Operator paging takes its criteria in a JSON body, not as query parameters.
     */
    @POST("app/energy/account/getOperatorPage")
    Observable<ResponseBase<OperatorListRes>> listOperator(@Body Map<String, Object> map);

    /**
     * Processes one sub-attachment by its long id.
     */
    @GET("app/subAttachmentInfo/doSubAttachment/{subId}")
    Observable<ResponseBase<String>> doSubAttachment(@Path("subId") long subId);

    /**
     * Processes every sub-attachment of one month, given as a path segment.
     */
    @GET("app/subAttachmentInfo/doSubAttachmentByMonth/{monthStr}")
    Observable<ResponseBase<String>> doSubAttachmentByMonth(@Path("monthStr") String monthStr);

    /**
     * A POST that sends the city id only in the path, with no body.
     */
    @POST("app/order/getPrincipalsByCityId/{cityId}")
    Observable<ResponseBase<PrincipalsByCityIdDetail>> getPrincipalsByCityId(@Path("cityId") String cityId);

    /**
     * 地址纠偏
     */
    @POST("https://api.newayz.com/location/hub/v1/track_points")
    Observable<VzReverse.res> vzReverse(@Query("access_key") String access_key, @Body VzReverse.req body);

    /**
     * 地址匹配
     */
    @GET("https://api.newayz.com/location/scenario/v1/geocode")
    Observable<List<VzPoiSearchRes>> vzPosSearch(@Query("access_key") String access_key, @Query("address") String address, @Query("city") String city);
}
