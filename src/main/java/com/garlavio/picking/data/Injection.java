/*
 * Connects each repository to its backing API. Every public provider hands a private provider's
 * API singleton to the repository's getInstance factory, so callers never build APIs themselves.
 */
package com.garlavio.picking.data;

import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.remote.IPickingRemoteApi;
import com.garlavio.picking.data.picking.remote.PickingRemoteApi;
import com.garlavio.picking.data.print.IPrintApi;
import com.garlavio.picking.data.print.PrintApi;
import com.garlavio.picking.data.print.PrintRepository;
import com.garlavio.printer.IPrintOperationApi;
import com.garlavio.printer.PrintOperationRepository;
import com.sunmi.printerhelper.utils.AidlPrintApi;

/**
 * 提供应用所需的单例依赖
 */
public class Injection {

    /**
     * 提供拣货数据仓库（单例）
     */
    public static PickingRepository providePickingRepository() {
        // PickingRepository keeps its first instance, so after the first call this API argument is
        // ignored until destroyInstance clears it.
        return PickingRepository.getInstance(providePickingRemoteApi());
    }

    private static IPickingRemoteApi providePickingRemoteApi() {
        return PickingRemoteApi.getInstance();
    }

    private static IPrintApi providePrintApi() {
        return PrintApi.getInstance();
    }

    private static IPrintOperationApi providePrintOperationApi() {
        // Printer operations go through AidlPrintApi, returned here under the IPrintOperationApi
        // interface.
        return AidlPrintApi.getInstance();
    }

    /**提供打印数据仓库*/
    public static PrintRepository providePrintRepository() {
        return PrintRepository.getInstance(providePrintApi());
    }

    /**提供打印机操作仓库*/
    public static PrintOperationRepository providePrintOperationRepository() {
        return PrintOperationRepository.getInstance(providePrintOperationApi());
    }
}
