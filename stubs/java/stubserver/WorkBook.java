/* Stand-in for the app's own server (which can't be had): the work-book paths (api/recordWork/...) of
   the stub server -- projects, work records and settlements per user, answered in the shapes of the
   com.bz.ziti.diy.entity classes (ProjectResp, ProjectAllResp, JgResp, ProjectRecordDetailResp,
   ProjectTotalResp, ProjectDayDataResp, ProjectDetailResp, SelectProjectResp). */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.json;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class WorkBook {
    private interface UserHandler {
        Object handle(StubServer.Params p, String userId);
    }

    private static final String[] PROJECT_FIELDS = {"projectName", "projectAddress", "projectCharge", "phone",
        "priceg", "hoursg", "overtimeType", "overtimeHoursg", "overtimeHourPrice", "jobPriceg", "jobHoursg",
        "jobOvertimeHourPrice"};
    private static final String[] RECORD_FIELDS = {"projectName", "jgType", "workType", "workCountType",
        "workHourCount", "workWages", "priceg", "hoursg", "overtimeHoursg", "overtimeWorkCount", "overtimeHourPrice",
        "overtimeHourCount", "jobPriceg", "jobHoursg", "jobOvertimeHourPrice", "workImg", "remark", "welfare",
        "welfarePrice", "overtimeWorkType", "overtimeType"};
    private static final String[] SETTLEMENT_FIELDS = {"projectName", "workWages", "workImg", "remark"};
    /** Work type of a settlement (记结算) record; work records use 1 点工, 2 包工, 3 短工, 4 记小时. */
    private static final int SETTLEMENT = 0;

    private final Store store;

    WorkBook(Store store) {
        this.store = store;
    }

    void addRoutes(Map<String, StubServer.Handler> routes) {
        Map<String, UserHandler> r = new LinkedHashMap<>();
        r.put("addUserProject", this::addProject);
        r.put("updateUserProject", this::updateProject);
        r.put("updateUserProjectStatus", this::updateProjectStatus);
        r.put("getRecordWorkProjectOnPage", this::projectPage);
        r.put("getUserProjectList", this::projectList);
        r.put("getUserProjectById", this::projectById);
        r.put("addSettleAccounts", this::addSettlement);
        r.put("updateSettleAccounts", this::updateSettlement);
        r.put("delRecordWordData", this::deleteRecord);
        r.put("addRecordWorkData", this::addRecord);
        r.put("updateRecordWorkData", this::updateRecord);
        r.put("getRecordWorkDataOnPage", this::recordPage);
        r.put("getProjectRecordDetail", this::projectRecordDetail);
        r.put("getRecordWorkTotal", this::total);
        r.put("getRecordWorkDayData", this::dayData);
        r.put("getRecordWorkDetail", this::detail);
        r.forEach((name, h) -> routes.put("api/recordWork/" + name,
                p -> store.userById(p.str("userId")) != null ? h.handle(p, p.str("userId")) : fail(401, "请先登录")));
    }

    // ---- projects ----

    private Object addProject(StubServer.Params p, String uid) {
        if (!p.has("projectName")) {
            return fail(400, "请输入项目名称");
        }
        Store.Project pr = newProject(uid);
        copy(p, pr, PROJECT_FIELDS);
        store.changed();
        return projectResp(List.of(withTotals(pr)), 1, 1);
    }

    private Object updateProject(StubServer.Params p, String uid) {
        Store.Project pr = store.project(uid, p.integer("projectId", -1));
        if (pr == null) {
            return fail(2, "项目不存在");
        }
        copy(p, pr, PROJECT_FIELDS);
        // the project's name is kept on its records too
        for (Store.Record r : store.data.records) {
            if (r.projectId == pr.id) {
                r.projectName = pr.projectName;
            }
        }
        store.changed();
        return projectResp(List.of(withTotals(pr)), 1, 1);
    }

    private Object updateProjectStatus(StubServer.Params p, String uid) {
        Store.Project pr = store.project(uid, p.integer("projectId", -1));
        if (pr == null) {
            return fail(2, "项目不存在");
        }
        pr.isFinish = p.integer("projectStatus", pr.isFinish);
        store.changed();
        return projectResp(List.of(withTotals(pr)), 1, 1);
    }

    /** Paged projects (ProjectResp: code, count, pageCount, data, msg). */
    private Object projectPage(StubServer.Params p, String uid) {
        List<Store.Project> all = projects(uid, p);
        int limit = Math.max(1, p.integer("limit", 10));
        int page = Math.max(1, p.integer("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        return projectResp(all.subList(from, Math.min(all.size(), from + limit)), all.size(), pages(all.size(), limit));
    }

    /** All projects (ProjectAllResp: code, msg, object). */
    private Object projectList(StubServer.Params p, String uid) {
        return json("code", 200, "msg", "", "object", projects(uid, p));
    }

    /** One project, or the default project without projectId (SelectProjectResp: code, msg, object). */
    private Object projectById(StubServer.Params p, String uid) {
        Store.Project pr;
        if (p.has("projectId")) {
            pr = store.project(uid, p.integer("projectId", -1));
        } else {
            ensureDefault(uid);
            pr = store.data.projects.stream().filter(x -> x.userId.equals(uid) && x.isDefault == 1).findFirst().orElse(null);
        }
        return pr == null ? fail(2, "项目不存在") : json("code", 200, "msg", "", "object", withTotals(pr));
    }

    private Store.Project newProject(String uid) {
        Store.Project pr = new Store.Project();
        pr.id = store.data.nextProjectId++;
        pr.userId = uid;
        pr.createTime = StubServer.now();
        store.data.projects.add(pr);
        return pr;
    }

    /** Every user has one default project (the list's default row), made on first use. */
    private void ensureDefault(String uid) {
        if (store.data.projects.stream().noneMatch(x -> x.userId.equals(uid) && x.isDefault == 1)) {
            Store.Project pr = newProject(uid);
            pr.projectName = "默认项目";
            pr.isDefault = 1;
            store.changed();
        }
    }

    /** The user's projects, default first then newest first, filtered by isFinish when given. */
    private List<Store.Project> projects(String uid, StubServer.Params p) {
        ensureDefault(uid);
        int finish = p.integer("isFinish", -1);
        List<Store.Project> list = new ArrayList<>();
        for (Store.Project pr : store.data.projects) {
            if (pr.userId.equals(uid) && (finish < 0 || pr.isFinish == finish)) {
                list.add(withTotals(pr));
            }
        }
        list.sort(Comparator.comparingInt((Store.Project x) -> -x.isDefault).thenComparingInt(x -> -x.id));
        return list;
    }

    private static Map<String, Object> projectResp(List<?> data, int count, int pageCount) {
        return json("code", 200, "msg", "", "count", count, "pageCount", pageCount, "data", data);
    }

    /** Fills in the project's total wages and what is not settled yet. */
    private Store.Project withTotals(Store.Project pr) {
        BigDecimal[] t = totals(records(pr.userId, pr.id, null));
        pr.projectPriceTotal = money(t[0]);
        pr.notSettlementTotal = money(t[0].subtract(t[1]));
        return pr;
    }

    /** {wages of work records incl. welfare, settled amount}. */
    private static BigDecimal[] totals(List<Store.Record> records) {
        BigDecimal wages = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        for (Store.Record r : records) {
            if (r.workType == SETTLEMENT) {
                settled = settled.add(num(r.workWages));
            } else {
                wages = wages.add(num(r.workWages)).add(num(r.welfarePrice));
            }
        }
        return new BigDecimal[] {wages, settled};
    }

    // ---- records ----

    private Object addSettlement(StubServer.Params p, String uid) {
        return addRecords(p, uid, SETTLEMENT_FIELDS, true);
    }

    private Object addRecord(StubServer.Params p, String uid) {
        return addRecords(p, uid, RECORD_FIELDS, false);
    }

    /** One record per date in time (yyyy-MM-dd, several comma-separated). */
    private Object addRecords(StubServer.Params p, String uid, String[] fields, boolean settlement) {
        Store.Project pr = store.project(uid, p.integer("projectId", -1));
        if (pr == null) {
            return fail(2, "项目不存在");
        }
        if (!settlement && !p.has("workType")) {
            return fail(400, "请选择记工类型");
        }
        List<String> dates = new ArrayList<>();
        for (String d : p.str("time").split(",")) {
            if (parseDate(d.trim()) != null) {
                dates.add(d.trim());
            }
        }
        if (dates.isEmpty()) {
            return fail(400, "请选择日期");
        }
        List<Store.Record> added = new ArrayList<>();
        for (String date : dates) {
            Store.Record r = new Store.Record();
            r.id = store.data.nextRecordId++;
            r.userId = uid;
            r.projectId = pr.id;
            r.projectName = pr.projectName;
            r.createTime = StubServer.now();
            copy(p, r, fields);
            if (settlement) {
                r.workType = SETTLEMENT;
                r.jgType = SETTLEMENT;
            } else if (!p.has("jgType")) {
                r.jgType = r.workType;
            }
            setDate(r, date);
            store.data.records.add(r);
            added.add(r);
        }
        store.changed();
        return projectResp(added, added.size(), 1);
    }

    private Object updateSettlement(StubServer.Params p, String uid) {
        return updateRecord(p, uid, SETTLEMENT_FIELDS);
    }

    private Object updateRecord(StubServer.Params p, String uid) {
        return updateRecord(p, uid, RECORD_FIELDS);
    }

    private Object updateRecord(StubServer.Params p, String uid, String[] fields) {
        Store.Record r = store.record(uid, p.integer("recordWordDataId", -1));
        if (r == null) {
            return fail(2, "记录不存在");
        }
        if (p.has("projectId") && p.integer("projectId", -1) != r.projectId) {
            Store.Project pr = store.project(uid, p.integer("projectId", -1));
            if (pr == null) {
                return fail(2, "项目不存在");
            }
            r.projectId = pr.id;
            r.projectName = pr.projectName;
        }
        if (p.has("time")) {
            if (parseDate(p.str("time")) == null) {
                return fail(400, "日期格式错误");
            }
            setDate(r, p.str("time"));
        }
        copy(p, r, fields);
        store.changed();
        return projectResp(List.of(r), 1, 1);
    }

    private Object deleteRecord(StubServer.Params p, String uid) {
        Store.Record r = store.record(uid, p.integer("recordWordDataId", -1));
        if (r == null) {
            return fail(2, "记录不存在");
        }
        store.data.records.remove(r);
        store.changed();
        return json("code", 200, "msg", "删除成功");
    }

    /** Paged records of a project (JgResp: count, pageCount, code, msg, data); workType filters when given. */
    private Object recordPage(StubServer.Params p, String uid) {
        List<Store.Record> all = records(uid, p.integer("projectId", -1), p);
        if (p.has("workType")) {
            all.removeIf(r -> r.workType != p.integer("workType", -9));
        }
        int limit = Math.max(1, p.integer("limit", 10));
        int page = Math.max(1, p.integer("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        return json("code", 200, "msg", "", "count", all.size(), "pageCount", pages(all.size(), limit),
                "data", all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** A project's records, paged, with its totals and dates (ProjectRecordDetailResp). */
    private Object projectRecordDetail(StubServer.Params p, String uid) {
        Store.Project pr = store.project(uid, p.integer("projectId", -1));
        if (pr == null) {
            return fail(2, "项目不存在");
        }
        List<Store.Record> all = records(uid, pr.id, p);
        BigDecimal[] t = totals(all);
        List<String> dates = new ArrayList<>();
        for (Store.Record r : all) {
            if (!dates.contains(r.workDate)) {
                dates.add(r.workDate);
            }
        }
        int limit = Math.max(1, p.integer("limit", 20));
        int page = Math.max(1, p.integer("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        return json("code", 200, "msg", "", "object", json(
                "dataTotal", all.size(), "pageCount", pages(all.size(), limit),
                "projectPriceTotal", money(t[0]), "notSettlementTotal", money(t[0].subtract(t[1])),
                "projectWorkDateList", dates,
                "recordWorkDataDayVos", all.subList(from, Math.min(all.size(), from + limit))));
    }

    /**
     * Totals (ProjectTotalResp): row -1 not settled, row 0 settled, then one row per work type
     * recorded. Optional projectId, year, month.
     */
    private Object total(StubServer.Params p, String uid) {
        List<Store.Record> all = records(uid, p.integer("projectId", -1), p);
        BigDecimal[] t = totals(all);
        List<Map<String, Object>> rows = new ArrayList<>();
        long settledCount = all.stream().filter(r -> r.workType == SETTLEMENT).count();
        rows.add(totalRow(-1, 0, "", "", money(t[0].subtract(t[1])), 0, "0.00"));
        rows.add(totalRow(0, (int) settledCount, "", "", money(t[1]), 0, "0.00"));
        Map<Integer, List<Store.Record>> byType = new TreeMap<>();
        for (Store.Record r : all) {
            if (r.workType != SETTLEMENT) {
                byType.computeIfAbsent(r.workType, k -> new ArrayList<>()).add(r);
            }
        }
        byType.forEach((type, list) -> {
            BigDecimal[] s = sums(list);
            int welfare = (int) list.stream().filter(r -> r.welfare != 0).count();
            rows.add(totalRow(type, list.size(), plain(s[0]), plain(s[1]), money(s[3]), welfare, money(s[4])));
        });
        return json("code", 200, "msg", "", "object", rows);
    }

    private static Map<String, Object> totalRow(int type, int count, String workCount, String hourSum,
            String wages, int welfare, String welfareSum) {
        return json("workType", type, "count", count, "workCount", workCount, "hourSum", hourSum,
                "workWagesSum", wages, "welfare", welfare, "welfareSum", welfareSum);
    }

    /** Per day and work type of a month (ProjectDayDataResp). Params year, month, optional projectId. */
    private Object dayData(StubServer.Params p, String uid) {
        Map<String, List<Store.Record>> groups = new TreeMap<>();
        for (Store.Record r : records(uid, p.integer("projectId", -1), p)) {
            groups.computeIfAbsent(r.workDate + "#" + r.workType, k -> new ArrayList<>()).add(r);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Store.Record> list : groups.values()) {
            Store.Record first = list.get(0);
            BigDecimal[] s = sums(list);
            int welfare = (int) list.stream().filter(r -> r.welfare != 0).count();
            rows.add(json("workType", first.workType, "workCount", plain(s[0]), "hourSum", plain(s[1]),
                    "overtimeHourSum", plain(s[2]), "workWagesSum", money(s[3]), "workYear", first.workYear,
                    "workMonth", first.workMonth, "workDay", first.workDay, "welfare", welfare,
                    "welfarePrice", money(s[4])));
        }
        return json("code", 200, "msg", "", "object", rows);
    }

    /** Records grouped by date, newest first (ProjectDetailResp). Params time (a day) or year/month, projectId. */
    private Object detail(StubServer.Params p, String uid) {
        Map<String, List<Store.Record>> byDate = new LinkedHashMap<>();
        for (Store.Record r : records(uid, p.integer("projectId", -1), p)) {
            if (!p.has("time") || r.workDate.equals(p.str("time"))) {
                byDate.computeIfAbsent(r.workDate, k -> new ArrayList<>()).add(r);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        byDate.forEach((date, list) -> rows.add(json("dateStr", date, "workData", list)));
        return json("code", 200, "msg", "", "object", rows);
    }

    /**
     * The user's records, newest date first; of one project when projectId >= 0; of one year/month
     * when p gives them.
     */
    private List<Store.Record> records(String uid, int projectId, StubServer.Params p) {
        int year = p == null ? -1 : p.integer("year", -1);
        int month = p == null ? -1 : p.integer("month", -1);
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record r : store.data.records) {
            if (r.userId.equals(uid) && (projectId < 0 || r.projectId == projectId)
                    && (year < 0 || r.workYear == year) && (month < 0 || r.workMonth == month)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Store.Record r) -> r.workDate).reversed().thenComparingInt(r -> -r.id));
        return list;
    }

    /**
     * {工 count, hours, overtime hours, wages, welfare}. workCountType "1" is one 工, "2" half a 工,
     * "0" hours given in workHourCount; overtime adds overtimeWorkCount 工 and overtimeHourCount hours.
     */
    private static BigDecimal[] sums(List<Store.Record> list) {
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Store.Record r : list) {
            if ("1".equals(r.workCountType)) {
                s[0] = s[0].add(BigDecimal.ONE);
            } else if ("2".equals(r.workCountType)) {
                s[0] = s[0].add(new BigDecimal("0.5"));
            } else if ("0".equals(r.workCountType)) {
                s[1] = s[1].add(num(r.workHourCount));
            }
            s[0] = s[0].add(num(r.overtimeWorkCount));
            s[2] = s[2].add(num(r.overtimeHourCount));
            s[3] = s[3].add(num(r.workWages));
            s[4] = s[4].add(num(r.welfarePrice));
        }
        return s;
    }

    // ---- helpers ----

    /** Sets the named fields of target from the parameters that are present. */
    private static void copy(StubServer.Params p, Object target, String[] names) {
        try {
            for (String name : names) {
                if (!p.values.containsKey(name) || "null".equals(p.values.get(name))) {
                    continue;
                }
                Field f = target.getClass().getDeclaredField(name);
                if (f.getType() == int.class) {
                    f.setInt(target, p.integer(name, f.getInt(target)));
                } else {
                    f.set(target, p.str(name));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int[] parseDate(String s) {
        String[] parts = s.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int y = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int d = Integer.parseInt(parts[2]);
            return m >= 1 && m <= 12 && d >= 1 && d <= 31 ? new int[] {y, m, d} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void setDate(Store.Record r, String date) {
        int[] ymd = parseDate(date);
        r.workYear = ymd[0];
        r.workMonth = ymd[1];
        r.workDay = ymd[2];
        r.workDate = String.format("%04d-%02d-%02d", ymd[0], ymd[1], ymd[2]);
    }

    private static int pages(int count, int limit) {
        return (count + limit - 1) / limit;
    }

    private static BigDecimal num(String s) {
        try {
            return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }
}
