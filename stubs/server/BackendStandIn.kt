// Stand-in for the app's backend server: answers every API the app calls from catalog.json and what users did.
package com.welrenor.duomiread.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.time.LocalDate
import java.util.Base64
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

object BackendStandIn {
    private val gson = Gson()
    private var base: String? = null
    private lateinit var cat: JsonObject
    private lateinit var novels: Map<String, JsonObject>
    private val codes = HashMap<String, String>()        // phone -> SMS code
    private val users = HashMap<String, JsonObject>()    // mobile or "wx:<uid>" -> user
    private val tokens = HashMap<String, JsonObject>()   // token -> user
    private val records = HashMap<String, MutableList<String>>()
    private val quiet = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    private val png = Base64.getDecoder()
        .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")

    /** Starts once; sets the app's "duomiread.baseUrl" to this server and returns it. */
    @Synchronized
    fun start(): String {
        base?.let { return it }
        val text = File("stubs/server/catalog.json").readText()
        val server = MockWebServer()
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        })
        server.start()
        val url = server.url("/").toString()
        cat = gson.fromJson(text.replace("\$BASE/", url), JsonObject::class.java)
        novels = cat["novels"].asJsonArray.associate { it.asJsonObject["novelId"].asString to it.asJsonObject }
        for ((mobile, u) in cat["users"].asJsonObject.entrySet()) users[mobile] = u.asJsonObject.apply { addProperty("mobile", mobile) }
        System.setProperty("duomiread.baseUrl", url)
        base = url
        return url
    }

    /** The SMS code last sent to this phone, if any. */
    @Synchronized
    fun smsCode(phone: String): String? = codes[phone]

    /** What the server saw: "requests", "events" (start/usage events), "reads" (messages read), "sms", "downloads". */
    @Synchronized
    fun recorded(kind: String): List<String> = records[kind].orEmpty().toList()

    /** A test's own call only: every user is unpaid (vip type 0) unless a test makes one a VIP. */
    @Synchronized
    fun setVip(mobile: String, vipType: Int) {
        users[mobile]?.addProperty("vipType", vipType)
    }

    /** A test's own call only: changes a part of the catalog ("tabs", "hot", ...) and returns what it held. */
    @Synchronized
    fun replace(key: String, change: (JsonElement) -> JsonElement): JsonElement = cat[key].also { cat.add(key, change(it.deepCopy())) }

    private fun log(kind: String, line: String) {
        records.getOrPut(kind) { ArrayList() }.add(line)
    }

    @Synchronized
    private fun answer(r: RecordedRequest): MockResponse {
        val url = r.requestUrl
        val p = HashMap<String, String>()
        for (name in url.queryParameterNames()) p[name] = url.queryParameter(name) ?: ""
        val body = r.body.readUtf8()
        if (body.startsWith("{")) {
            for ((k, v) in gson.fromJson(body, JsonObject::class.java).entrySet()) if (v.isJsonPrimitive) p[k] = v.asString
        }
        log("requests", "${r.method} ${url.encodedPath()} $p")
        return try {
            route(url.encodedPath(), p, tokens[p["token"]])
        } catch (e: IllegalStateException) {
            text(e.message!!).setResponseCode(400)
        }
    }

    private fun route(path: String, p: Map<String, String>, u: JsonObject?): MockResponse = when (path) {
        "/api/App/SplashBg" -> json(mapOf("imgUrl" to base + "img/splash.png"))
        "/api/App/DataBurying" -> {
            log("events", "${p["type"]} ${p["deviceId"]} ${u?.get("mobile")?.asString}")
            text("ok")
        }
        "/api/User/SendMobileCode" -> {
            val phone = phone(p)
            val code = "%06d".format(Random().nextInt(1000000))
            codes[phone] = code
            log("sms", "$phone $code")
            println("[sms] $phone: $code")
            text("验证码已发送")
        }
        "/api/User/VerificationCode" -> {
            checkCode(p)
            text("验证成功")
        }
        "/api/User/Login" -> login(checkCode(p).also { codes.remove(it) })
        "/api/User/WechatLogin" -> login("wx:" + (p["uid"] ?: p["openid"] ?: error("授权失败")), p["name"])
        "/api/User/EditInfo" -> {
            val user = need(u)
            p["sex"]?.let { user.addProperty("sex", it) }
            text("修改成功")
        }
        "/api/User/AccountInfo" -> json(mapOf("vipType" to vip(u)))
        "/api/Shelf/SignGrade" -> json(mapOf("isSign" to if (u?.get("signed")?.asString == today()) 1 else 0))
        "/api/Shelf/Sign" -> {
            need(u).addProperty("signed", today())
            json(mapOf("isSign" to 1))
        }
        "/api/Shelf/LastRead" -> json(mapOf("isVip" to if (vip(u) > 0) 1 else 0, "lately" to u?.get("lastRead")?.let {
            val n = novel(it.asString)
            mapOf("novelId" to n["novelId"], "novelName" to n["novelName"], "imgUrl" to n["imgUrl"], "sectionNo" to u["sectionNo"])
        }))
        "/api/Shelf/SaveCustomizedNovalList" -> {
            val shelf = need(u).getAsJsonArray("shelf") ?: JsonArray().also { u!!.add("shelf", it) }
            val ids = p["novelId"].orEmpty().split(",").filter { it in novels }
            if (ids.isEmpty()) error("书籍不存在")
            ids.forEach { if (!shelf.any { s -> s.asString == it }) shelf.add(it) }
            text("已成功加入书架")
        }
        "/api/Store/Index" -> json(tabs().map { mapOf("typeName" to it["typeName"], "dicTypeId" to it["dicTypeId"], "color" to it["color"]) })
        "/api/Store/IndexType" -> {
            val tab = tab(p["typeId"]) ?: error("分类不存在")
            val sections = tab["sections"].asJsonArray.map { s ->
                s.asJsonObject.deepCopy().apply { remove("novels")?.let { add("novelList", gson.toJsonTree(list(it))) } }
            }
            json(mapOf("sliders" to tab["sliders"], "list" to mapOf("dicTypeList" to sections)))
        }
        "/api/Store/GuessYouLike" -> {
            val shown = tab(p["typeId"])?.get("sections")?.asJsonArray?.flatMap { it.asJsonObject["novels"]?.asJsonArray ?: JsonArray() }
                ?.map { it.asString }.orEmpty()
            json(mapOf("nmae" to "猜你喜欢", "typeId" to p["typeId"], "novelList" to novels.values.filter { it["novelId"].asString !in shown }.shuffled().take(6)))
        }
        "/api/Store/SearchHot" -> json(mapOf("hostWordsList" to cat["hot"], "defaultName" to novels.values.first()["novelName"]))
        "/api/Store/Search" -> {
            val k = p["keyword"].orEmpty()
            val hits = novels.values.filter { n -> k.isNotEmpty() && listOf("novelName", "author", "typeName").any { n[it].asString.contains(k) } }
            json(mapOf("Count" to hits.size.toString(), "list" to page(hits, p)))
        }
        "/api/Store/SearchRecommend" -> json(novels.values.shuffled().take(6))
        "/api/Store/BookListDetails" -> {
            val bl = cat["bookLists"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == p["id"] } ?: error("书单不存在")
            val info = bl.deepCopy().apply { addProperty("bookListShareUrl", base + "share/booklist/" + p["id"]) }
            json(mapOf("bookList" to info, "novels" to list(bl["novels"])))
        }
        "/api/Store/NovelDetails" -> {
            val n = novel(p["novelId"].orEmpty())
            val id = n["novelId"].asString
            // Opening a book makes it the user's last read.
            if (u != null && u["lastRead"]?.asString != id) {
                u.addProperty("lastRead", id)
                u.addProperty("sectionNo", 1)
            }
            json(mapOf("NovelId" to id, "NovelName" to n["novelName"], "Author" to n["author"], "Description" to n["description"],
                "ImgUrl" to n["imgUrl"], "TypeName" to n["typeName"], "IsEnd" to n["isEnd"], "Catalog" to n["chapters"],
                "TotalMoney" to n["chapters"].asInt * 5, "IsVip" to vip(u), "PurchaseState" to (vip(u) > 0),
                "IsShelves" to (u?.getAsJsonArray("shelf")?.any { it.asString == id } == true),
                "SectionNo" to (u?.get("sectionNo")?.asInt ?: 1)))
        }
        "/api/Store/IsDisplay" -> text(if (u?.has("sex") == true) "1" else "0")
        "/api/News/GetHomeAnnouncement" -> json(cat["notices"])
        "/api/News/ShowPageNews" -> json(page(messages("business"), p))
        "/api/News/SystemNews" -> json(page(messages("system"), p))
        "/api/News/ReadNews", "/api/News/ReadNotices" -> {
            log("reads", "$path ${p["id"]} ${u?.get("mobile")?.asString}")
            text("ok")
        }
        else -> when {
            path.startsWith("/img/") -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
            path.startsWith("/download/") -> {
                log("downloads", path)
                MockResponse().setBody(Buffer().write(ByteArray(300_000) { (it % 251).toByte() }))
                    .throttleBody(30_000, 50, TimeUnit.MILLISECONDS)
            }
            else -> text("not found: $path").setResponseCode(404)
        }
    }

    private fun text(s: String) = MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(s)

    private fun json(any: Any?) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(any))

    private fun today() = LocalDate.now().toString()

    private fun need(u: JsonObject?) = u ?: error("请先登录")

    private fun vip(u: JsonObject?) = u?.get("vipType")?.asInt ?: 0

    private fun tabs() = cat["tabs"].asJsonArray.map { it.asJsonObject }

    private fun tab(id: String?) = tabs().firstOrNull { it["dicTypeId"].asString == id }

    private fun novel(id: String) = novels[id] ?: error("书籍不存在")

    private fun list(ids: com.google.gson.JsonElement) = ids.asJsonArray.map { novel(it.asString) }

    private fun messages(kind: String) = cat["messages"].asJsonArray.map { it.asJsonObject }.filter { it["kind"].asString == kind }

    private fun <T> page(all: List<T>, p: Map<String, String>): List<T> {
        val size = p["size"]?.toIntOrNull() ?: 10
        return all.drop(((p["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size)
    }

    // Must be a mainland mobile number, digits only.
    private fun phone(p: Map<String, String>): String {
        val m = p["mobile"].orEmpty()
        if (!m.matches(Regex("1[3-9]\\d{9}"))) error("手机号格式不正确")
        return m
    }

    private fun checkCode(p: Map<String, String>): String {
        val m = phone(p)
        if (codes[m] == null || codes[m] != p["code"]) error("验证码错误")
        return m
    }

    private fun login(key: String, name: String? = null): MockResponse {
        val user = users.getOrPut(key) { JsonObject().apply {
            if (name == null) addProperty("mobile", key) else addProperty("nickName", name)
        } }
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return json(mapOf("token" to token, "mobile" to user["mobile"]))
    }
}
