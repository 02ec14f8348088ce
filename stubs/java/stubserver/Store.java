/* Stand-in for the app's own server (which can't be had): the stub server's state -- users, work-book
   projects and records, orders -- kept in memory and, when the system property stubserver.data names a
   file, loaded from it at start and saved to it (Gson) after each change. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** An account. The password is kept as sent (the app encodes it before sending). */
    static final class User {
        int id;
        String username;
        String password;
        String nickName;
        String loginType;
    }

    /** A work-book project; field names as in com.bz.ziti.diy.entity.ProjectBean, plus its owner. */
    static final class Project {
        int id;
        String userId;
        String projectName = "";
        String projectAddress = "";
        String phone = "";
        String projectCharge = "";
        String priceg = "";
        String hoursg = "";
        String overtimeHoursg = "";
        String overtimeHourPrice = "";
        String jobPriceg = "";
        String jobHoursg = "";
        String jobOvertimeHourPrice = "";
        int isDefault;
        int isFinish;
        String createTime = "";
        String projectPriceTotal = "0.00";
        String notSettlementTotal = "0.00";
        int overtimeType;
    }

    /** A work or settlement record; field names as in com.bz.ziti.diy.entity.JgBean, plus its owner. */
    static final class Record {
        int id;
        String userId;
        int projectId;
        int jgType;
        int workType;
        String workCountType = "";
        String workHourCount = "";
        String workWages = "";
        String priceg = "";
        String hoursg = "";
        String overtimeHoursg = "";
        String overtimeWorkCount = "";
        String overtimeHourPrice = "";
        String overtimeHourCount = "";
        String jobPriceg = "";
        String jobHoursg = "";
        String jobOvertimeHourPrice = "";
        String workImg = "";
        String remark = "";
        String createTime = "";
        String workDate = "";
        int workYear;
        int workMonth;
        int workDay;
        String projectName = "";
        int welfare;
        String welfarePrice = "0";
        int overtimeWorkType;
        int overtimeType;
        int isDelete;
    }

    /** A VIP order. Nothing here ever marks one paid. */
    static final class Order {
        String orderNo;
        String userId;
        String productKey;
        String accName;
        String price;
        String payType;
        int payStatus; // 0 unpaid
        String createTime;
    }

    /** Everything that is saved. */
    static final class Data {
        int nextUserId = 1001;
        int nextProjectId = 1;
        int nextRecordId = 1;
        long nextOrderNo = 1;
        Map<String, User> users = new LinkedHashMap<>();
        List<Project> projects = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    Data data = new Data();
    /** SMS codes last sent, per mobile (not saved). */
    final Map<String, String> smsCodes = new HashMap<>();

    Store(String fileName) throws IOException {
        file = fileName == null || fileName.isEmpty() ? null : Paths.get(fileName);
        if (file != null && Files.isRegularFile(file)) {
            Data loaded = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
            if (loaded != null) {
                data = loaded;
            }
        }
    }

    /** Saves the state when a data file is set. */
    synchronized void changed() {
        if (file == null) {
            return;
        }
        try {
            Path dir = file.toAbsolutePath().getParent();
            if (dir != null) {
                Files.createDirectories(dir);
            }
            Path tmp = Paths.get(file + ".tmp");
            Files.writeString(tmp, GSON.toJson(data), StandardCharsets.UTF_8);
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("stubserver: cannot save " + file + ": " + e);
        }
    }

    synchronized User userById(String id) {
        for (User u : data.users.values()) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    synchronized Project project(String userId, int id) {
        for (Project p : data.projects) {
            if (p.id == id && p.userId.equals(userId)) {
                return p;
            }
        }
        return null;
    }

    synchronized Record record(String userId, int id) {
        for (Record r : data.records) {
            if (r.id == id && r.userId.equals(userId)) {
                return r;
            }
        }
        return null;
    }

    /** Removes an account with its projects, records and orders. */
    synchronized void deleteUser(User user) {
        String id = String.valueOf(user.id);
        data.users.remove(user.username);
        data.projects.removeIf(p -> p.userId.equals(id));
        data.records.removeIf(r -> r.userId.equals(id));
        data.orders.removeIf(o -> id.equals(o.userId));
        changed();
    }
}
