<?php
// Stand-in for the app's API server (not part of the app): the helper that every endpoint of
// this folder shares. Storage is one JSON file, whose path the STUB_DATA environment variable
// gives; a missing file is an empty library.

function stub_data_path(): string {
    return getenv('STUB_DATA') ?: sys_get_temp_dir() . '/acervo-stub-data.json';
}

function load_store(): array {
    $path = stub_data_path();
    $store = is_file($path) ? json_decode(file_get_contents($path), true) : null;
    return is_array($store) ? $store : ['books' => [], 'collaborators' => [], 'loans' => [], 'sessions' => [], 'nextId' => 1];
}

function save_store(array $store): void {
    file_put_contents(stub_data_path(), json_encode($store, JSON_UNESCAPED_UNICODE | JSON_PRETTY_PRINT), LOCK_EX);
}

function new_id(array &$store): string {
    return (string) $store['nextId']++;
}

function now_millis(): int {
    return (int) round(microtime(true) * 1000);
}

function respond(int $status, $body): void {
    http_response_code($status);
    header('Content-Type: application/json; charset=utf-8');
    echo json_encode($body, JSON_UNESCAPED_UNICODE);
    exit;
}

function fail(int $status, string $message): void {
    respond($status, ['error' => $message]);
}

function request_body(): array {
    $body = json_decode(file_get_contents('php://input'), true);
    if (!is_array($body)) fail(400, 'Corpo JSON inválido.');
    return $body;
}

// Endpoints other than login, ISBN lookup and update info need a live token from login.php.
function require_session(array $store): void {
    $header = $_SERVER['HTTP_AUTHORIZATION'] ?? '';
    $token = preg_match('/^Bearer\s+(\S+)$/', $header, $m) ? $m[1] : '';
    if ($token === '' || ($store['sessions'][$token] ?? 0) < now_millis()) {
        fail(401, 'Sessão expirada. Faça login novamente.');
    }
}

function live(array $records): array {
    return array_values(array_map(function ($r) { unset($r['archived']); return $r; },
        array_filter($records, function ($r) { return empty($r['archived']); })));
}

function find_index(array $records, string $id): int {
    foreach ($records as $i => $r) {
        if ($r['id'] === $id && empty($r['archived'])) return $i;
    }
    return -1;
}

function has_open_loan(array $store, string $field, string $id): bool {
    foreach (live($store['loans']) as $loan) {
        if (($loan[$field] ?? '') === $id && ($loan['returnDate'] ?? null) === null) return true;
    }
    return false;
}

function set_book_status(array &$store, string $bookId, string $status): void {
    $i = find_index($store['books'], $bookId);
    if ($i >= 0) $store['books'][$i]['status'] = $status;
}

// The fields of a record as the app names them, taken from the request with their defaults.
function pick(array $body, array $defaults): array {
    $record = [];
    foreach ($defaults as $field => $default) {
        $record[$field] = array_key_exists($field, $body) ? $body[$field] : $default;
    }
    return $record;
}

function archive_response(string $id, int $count): void {
    respond(200, ['archived' => true, 'id' => $id, 'count' => $count]);
}

function loan_fields(): array {
    return ['bookId' => '', 'bookCode' => '', 'bookTitle' => '', 'employeeName' => '', 'withdrawalDate' => now_millis(),
        'dueDate' => now_millis() + 7 * 24 * 3600 * 1000, 'returnDate' => null, 'status' => 'ATIVO', 'notes' => '', 'collaboratorId' => ''];
}

// The books and the collaborators: GET lists the live records, POST adds one (refused while a
// live record has the same $uniqueField), PUT stores one by id, DELETE {id} archives one that
// no unreturned loan names in $loanField.
function serve_records(string $kind, array $fields, string $uniqueField, string $loanField, array $messages): void {
    $store = load_store();
    require_session($store);
    $same = function ($a, $b) { return mb_strtolower(trim((string) $a)) === mb_strtolower(trim((string) $b)); };
    switch ($_SERVER['REQUEST_METHOD']) {
        case 'GET':
            respond(200, [$kind => live($store[$kind])]);
        case 'POST':
            $record = pick(request_body(), $fields);
            if (trim((string) $record[$uniqueField]) === '') fail(400, $messages['required']);
            foreach (live($store[$kind]) as $other) {
                if ($same($other[$uniqueField], $record[$uniqueField])) fail(409, $messages['duplicate']);
            }
            $record = ['id' => new_id($store)] + $record;
            $store[$kind][] = $record;
            save_store($store);
            respond(201, $record);
        case 'PUT':
            $body = request_body();
            $i = find_index($store[$kind], (string) ($body['id'] ?? ''));
            if ($i < 0) fail(404, $messages['notFound']);
            $store[$kind][$i] = ['id' => $store[$kind][$i]['id']] + pick($body, $fields);
            save_store($store);
            respond(200, $store[$kind][$i]);
        case 'DELETE':
            $id = (string) (request_body()['id'] ?? '');
            $i = find_index($store[$kind], $id);
            if ($i < 0) fail(404, $messages['notFound']);
            if (has_open_loan($store, $loanField, $id)) fail(409, $messages['onLoan']);
            $store[$kind][$i]['archived'] = true;
            save_store($store);
            archive_response($id, 1);
    }
    fail(405, 'Método não permitido.');
}
